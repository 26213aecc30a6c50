package lifecycle.model;

/** An order callback from the order service: the host it names is the order's key. */
public class ServiceConfig {
    private final String host;

    public ServiceConfig(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
