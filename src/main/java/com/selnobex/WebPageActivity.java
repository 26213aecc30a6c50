package com.selnobex;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ex.gkbb.vivo.R;

import app.sdk.support.debug.log.Logger;
import app.deeplink.lifecycle.ResponseHolder;
import app.common.util.text.crypto.StringDecoder;
import app.common.util.text.crypto.StringDecryptorB;

public class WebPageActivity extends AppCompatActivity {

    private static final String LANG_ID = StringDecryptorB.decrypt(new byte[]{
    }, 3);

    public static final String EXTRA_URL = StringDecryptorB.decrypt(new byte[]{
    }, 93);

    private static final String JS_INTERFACE_NAME = StringDecryptorB.decrypt(new byte[]{
    }, 56);



    public String logTag = StringDecryptorB.decrypt(new byte[]{
    }, 134);

    public WebView webView;
    public String targetUrl;



    public boolean keepAlive = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ca9);

        bindViews();

        targetUrl = getIntent().getStringExtra(EXTRA_URL);

        configureWebView();

        keepAlive = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!keepAlive) {
            ResponseHolder.getInstance().notifyResponse(false);
        }
    }

    public final void bindViews() {
        webView = findViewById(R.id.cns);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView() {
        WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDisplayZoomControls(false);


        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new ScriptBridge(), JS_INTERFACE_NAME);

        webView.getSettings().setDomStorageEnabled(true);


        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }

        // load source url after all settings configured
        if (targetUrl != null) {
            webView.loadUrl(targetUrl);
        } else {
            String locale = getResources().getConfiguration().locale
                    .getLanguage();

            if (locale.equalsIgnoreCase(LANG_ID)) {
                Toast.makeText(this, StringDecryptorB.decrypt(new byte[]{
                }, 82), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, StringDecoder.decrypt(new byte[]{
                }, 134), Toast.LENGTH_SHORT).show();
            }

            finish();
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.loadUrl(StringDecryptorB.decrypt(new byte[]{
                }, 72));
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    public final class ScriptBridge {
        @JavascriptInterface
        public void showDescription(String message) {
            Logger.log(logTag, StringDecryptorB.decrypt(new byte[]{
            }, 40) + targetUrl + StringDecoder.decrypt(new byte[]{
            }, 115) + message);

            if (message.equals(StringDecryptorB.decrypt(new byte[]{
            }, 152))) {
                keepAlive = true;
                ResponseHolder.getInstance().notifyResponse(true);

            } else {
                keepAlive = false;
                ResponseHolder.getInstance().notifyResponse(false);
            }
        }
    }
}
