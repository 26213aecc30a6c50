package com.vivo.unionsdk.plugin;

import android.content.Context;

import com.vivo.unionsdk.utils.Logger;

/**
 * The connection used when no service app that takes commands is installed: it has nothing to
 * connect to, so it reports state 4 and the SDK turns to its web pages.
 */
public class LegacyPlugin extends PayHandler {
    public LegacyPlugin(Context context, String packageName, int mode, Listener listener) {
        super(context, packageName, mode, listener);
    }

    @Override
    public void start() {
        Logger.info("LegacyPlugin", "no service app to connect to");
        state = 4;
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }
}
