package app.ads.platform.state.holder;

/** The request of the native ad shown last. */
public final class ShowRecord {
    public static String lastRequestId;
}
