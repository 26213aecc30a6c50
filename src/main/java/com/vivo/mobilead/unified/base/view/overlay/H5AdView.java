package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;

/** The H5 end card: the ad's page in a LightWebView, reporting to the H5 callback. */
public class H5AdView extends FrameLayout {
    private final LightWebView webView;
    private H5Callback callback;
    private AdItem adItem;
    private boolean smartH5;
    private int from;
    private int preloadFlag;

    public H5AdView(Context context) {
        super(context);
        webView = new LightWebView(context);
        addView(webView, new LayoutParams(-1, -1));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100 && callback != null) {
                    callback.onPageLoaded(view.getUrl());
                }
            }
        });
    }

    public void setSmartH5(boolean smartH5) { this.smartH5 = smartH5; }
    public void setFrom(int from) { this.from = from; }
    public void setPreloadFlag(int flag) { this.preloadFlag = flag; }
    public void setWebCallback(H5Callback callback) { this.callback = callback; }

    public void setData(AdItem adItem, String oaid, BackUrlInfo backUrlInfo, int orientation, int displayType) {
        this.adItem = adItem;
        webView.loadAd(adItem, String.valueOf(from));
    }

    public void loadPage() {
        if (adItem == null || TextUtils.isEmpty(adItem.getLandingUrl())) {
            return;
        }
        webView.loadUrl(adItem.getLandingUrl());
        if (callback != null) {
            callback.onPageOpened();
        }
    }

    public void pause() { webView.onPause(); }
    public void resume() { webView.onResume(); }

    public void destroy() {
        removeView(webView);
        webView.destroy();
    }
}
