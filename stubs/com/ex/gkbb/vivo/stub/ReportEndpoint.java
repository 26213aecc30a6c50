package com.ex.gkbb.vivo.stub;

/**
 * Stand-in for the report server: takes each batch of events posted to /report, answers 200
 * with its event rules ({@link #rules}, JSON), or with {@link #status} when set otherwise.
 */
public final class ReportEndpoint {
    public static volatile String rules = "{}";
    public static volatile int status = 200;

    private ReportEndpoint() {}

    /** Routes /report on the local server. */
    public static void register() {
        LocalServer.route("/report", exchange -> {
            LocalServer.body(exchange);
            LocalServer.reply(exchange, status, status == 200 ? rules : "");
        });
    }
}
