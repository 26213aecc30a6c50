package com.vivo.unionsdk.web;

import android.webkit.WebView;

/** Clears the panel's page history (asked by the page). */
public class ClearHistoryTask implements Runnable {
    private final WebViewPanel.JsBridge bridge;

    public ClearHistoryTask(WebViewPanel.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        WebView webView = WebViewPanel.getWebView(bridge.getPanel());
        if (webView != null) {
            webView.clearHistory();
        }
    }
}
