package com.vivo.unionsdk.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The panel's chrome client: page load progress on the progress bar. */
public class ProgressChromeClient extends WebChromeClient {
    private final WebViewPanel panel;

    public ProgressChromeClient(WebViewPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        WebViewPanel.getProgressBar(panel).setProgress(newProgress);
        WebViewPanel.getProgressBar(panel).setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
