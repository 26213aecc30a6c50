package sdk.core.base.lib.core.callback;

/** Told when a module has finished its work. */
public interface FinishCallback {
    void onFinish();
}
