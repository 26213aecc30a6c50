/*
 * WebViewClient that drives a WebViewPanel through its static accessors. It shows the progress bar
 * while a page loads, clears history once when the panel asks, and loads an error page and shows
 * the error view when the main frame fails. Network links must pass UrlChecker. A trusted link is
 * recorded on the panel and loaded with the current page's address in a header. Links with other
 * schemes are handed to an activity through an intent.
 */
package com.vivo.unionsdk.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;

import ServiceLocator.internal.internal.text.text.StringDecoder;
import ServiceLocator.internal.internal.text.text.StringDecoder2;

public class BrowserWebViewClient extends WebViewClient {
    public final WebViewPanel host;

    public BrowserWebViewClient(WebViewPanel host) {
        this.host = host;
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        WebViewPanel.getProgressBar(this.host).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        LogUtils.log(StringDecoder2.dbHelper(new byte[]{}, 113), StringDecoder.dbHelper(new byte[]{}, 103) + str);
        WebViewPanel.getProgressBar(this.host).setVisibility(View.GONE);
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String str, boolean z) {
        super.doUpdateVisitedHistory(webView, str, z);
        // Clearing here, after super records the visit, leaves the page just loaded as the only
        // entry. Resetting the flag first makes the clear happen once per request.
        if(WebViewPanel.shouldClearHistory(this.host) && WebViewPanel.getWebView(this.host) != null) {
            WebViewPanel.setClearHistoryPending(this.host, false);
            WebViewPanel.getWebView(this.host).clearHistory();
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // Failures of sub-resources such as images are ignored, so one broken asset does not
        // replace the whole page.
        if(!webResourceRequest.isForMainFrame()) {
            return;
        }
        webView.loadUrl(StringDecoder.dbHelper(new byte[]{}, 124));
        WebViewPanel.getErrorView(this.host).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String loadUrl) {
        if(loadUrl == null) {
            // Returning false lets the WebView handle a null URL itself.
            return false;
        }
        LogUtils.log(StringDecoder2.dbHelper(new byte[]{}, 123), StringDecoder2.dbHelper(new byte[]{}, 250) + loadUrl);
        if(URLUtil.isNetworkUrl(loadUrl)) {
            if(!UrlChecker.isTrustedUrl(loadUrl)) {
                LogUtils.warn(StringDecoder.dbHelper(new byte[]{}, 100), StringDecoder2.dbHelper(new byte[]{}, 179));
                // Returning true cancels the navigation, so an untrusted network URL is dropped
                // after the warning.
                return true;
            }
            WebViewPanel.setPendingUrl(this.host, loadUrl);
            String url = webView.getUrl();
            LogUtils.log(StringDecoder2.dbHelper(new byte[]{}, 254), StringDecoder2.dbHelper(new byte[]{}, 212) + url);
            // With no current page there is no address for the header, so the plain load below is
            // used.
            if(!TextUtils.isEmpty(url)) {
                HashMap<String, String> headers = new HashMap<>();

                try {
                    // Pass the current page along as a request header
                    String currentUri = UrlUtils.normalizeUri(webView.getUrl());
                    headers.put(StringDecoder.dbHelper(new byte[]{}, 106), currentUri);
                    webView.loadUrl(loadUrl, headers);
                    return true;
                } catch (Exception e) {
                    // If normalizing the URI or the load with headers throws, control falls
                    // through to the plain loadUrl below.
                    LogUtils.log(StringDecoder.dbHelper(new byte[]{}, 179), StringDecoder.dbHelper(new byte[]{}, 10), e);
                }
            }

            webView.loadUrl(loadUrl);
            return true;
        } else {
            // Non-network schemes are handed to another activity
            String action = StringDecoder2.dbHelper(new byte[]{}, 249);

            try {
                Uri uri = Uri.parse(loadUrl);
                Intent intent = new Intent(action, uri);
                WebViewPanel.getContext(this.host).startActivity(intent);
            } catch (Exception e) {
                String message = e.getMessage();
                LogUtils.log(StringDecoder2.dbHelper(new byte[]{}, 82), message);
            }

            // True is returned even when starting the activity fails, so the WebView never tries
            // to load a non-network URL itself.
            return true;
        }
    }
}
