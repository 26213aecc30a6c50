package device.ouid.internal.core.id.provider;

/** Whether the OUID SDK was initialised, and whether the phone's id service answered. */
public final class State {
    public static volatile boolean initialized;
    public static volatile boolean ready;

    private State() {}
}
