package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebView;

/** The SDK's web view: JavaScript and DOM storage on. */
public class CommonWebView extends WebView {
    public CommonWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
