package com.vivo.unionsdk.web;

import com.vivo.sdkplugin.data.CallbackParams;
import com.vivo.unionsdk.pay2.CookieSyncManager;

/** In the background after the page signed in: keeps the account's cookies, encrypted, for next time. */
public class SaveCookieTask implements Runnable {
    private final WebViewPanel.JsBridge bridge;
    private final CallbackParams params;
    private final String cookie;

    public SaveCookieTask(WebViewPanel.JsBridge bridge, CallbackParams params, String cookie) {
        this.bridge = bridge;
        this.params = params;
        this.cookie = cookie;
    }

    @Override
    public void run() {
        CookieSyncManager.init(WebViewPanel.getContext(bridge.getPanel())).saveCookie(params, cookie);
    }
}
