package com.vivo.unionsdk.web;

import com.vivo.sdkplugin.data.CallbackParams;
import com.vivo.unionsdk.pay2.LoginManager;

/** On the main thread after the page signed in: the account goes to the game, the panel closes. */
public class LoginResultTask implements Runnable {
    private final WebViewPanel.JsBridge bridge;
    private final CallbackParams params;

    public LoginResultTask(WebViewPanel.JsBridge bridge, CallbackParams params, String url) {
        this.bridge = bridge;
        this.params = params;
    }

    @Override
    public void run() {
        LoginManager.getInstance().notifyLoginResult(params == null ? 1 : 0, params, -1);
        bridge.getPanel().finish();
    }
}
