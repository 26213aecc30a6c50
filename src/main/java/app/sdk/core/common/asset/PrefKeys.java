package app.sdk.core.common.asset;

/** Stored keys of the attribution values (token, package name, device id) that TrackingIO returns. */
public final class PrefKeys {
    public static final String KEY_ONE = "attribution_token";
    public static final String KEY_TWO = "attribution_package";
    public static final String KEY_THREE = "attribution_device";

    private PrefKeys() {}
}
