package ad.sdk.bridge;

/** The settings' way to the SDK core. */
public final class CoreAccessor {

    public static sdk.core.base.base.lib.ModuleDispatcher getHelper() {
        return sdk.core.base.base.lib.ModuleDispatcher.getInstance();
    }
}
