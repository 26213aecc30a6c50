package lifecycle.model;

/** Whether the order service's result is to be taken. */
public class ServiceOptions {
    private final boolean enabled;

    public ServiceOptions(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
