package com.vivo.unionsdk.service.listener;

import com.vivo.unionsdk.plugin.PayHandler;

/** Told whether the service app connected (0) or not; it listens to the plugin's state. */
public interface ConnectListener extends PayHandler.Listener {
    void onConnectResult(int result);

    @Override
    default void onStateChanged(int state) {
        onConnectResult(state);
    }
}
