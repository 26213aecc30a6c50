package com.ex.gkbb.vivo.stub;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the report server the boot talks to: the start report and a plain echo for game fetches. */
public final class BootServer {
    public static final String ECHO = "/boot/echo";
    /** The query of each start report received (kept apart from LocalServer.REQUESTS, as every test's boot sends one). */
    public static final List<String> TRACKED = new CopyOnWriteArrayList<>();

    public static void start() {
        LocalServer.route("/hub/track", ex -> {
            TRACKED.add(ex.getRequestURI().getQuery());
            LocalServer.reply(ex, 200, "ok");
        });
        LocalServer.route(ECHO, ex -> LocalServer.reply(ex, 200, "echo:" + LocalServer.body(ex)));
    }
}
