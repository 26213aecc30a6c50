package com.vivo.mobilead.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.webview.CommonWebView;

/** Web client of an ad page: http(s) pages load in the page, other schemes go to the app that handles them. */
public class AdWebViewClient extends WebViewClient {
    private final Context context;

    public AdWebViewClient(Context context, WebView webView, CommonWebView commonWebView, Object webExtra, boolean isDialog, AdItem adItem) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception ignored) {
        }
        return true;
    }
}
