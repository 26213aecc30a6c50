package app.sdk.core.base.callback;

/** Receives a one-shot result string (the login relay's online config). */
public interface ConfigSyncer {
    void onResult(String result);
}
