/*
 * Transparent web view for an ad's light components. The constructor clears the background and
 * raises the view above its siblings. setLightComponentsListener exposes a JavaScript bridge that
 * wraps the listener, and loadAd installs an ad web view client that also files a report when a
 * page fails to load.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.web.AdWebViewClient;

import ServiceLocator.text.codec.runtime.decoder.StringDecoder2;

public class LightWebView extends CommonWebView {

    private com.vivo.mobilead.unified.base.callback.LightComponentsListener lightListener;
    private AdItem adModel;

    public LightWebView(Context context) {
        super(context);
        init();
    }

    public void setLightComponentsListener(com.vivo.mobilead.unified.base.callback.LightComponentsListener lightComponents) {
        lightListener = lightComponents;
        // Each non-null listener adds a bridge under the same name, replacing the earlier one;
        // null leaves any existing bridge in place.
        if (lightListener != null) {
            addJavascriptInterface(new com.vivo.mobilead.unified.base.callback.LightComponentsJsBridge(getContext(), lightListener), StringDecoder2.decode(new byte[]{}, 181));
        }
    }

    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }

    /**
     * The ad is stored before the null check, so loadAd(null) clears the stored ad and installs no
     * client. rit is captured for the error report.
     */
    public void loadAd(AdItem adModel, final String rit) {
        this.adModel = adModel;
        if (adModel == null) {
            return;
        }

        setWebViewClient(new AdWebViewClient(getContext(), this, this, adModel.getWebExtra(), false, adModel) {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);

                // Reports against the ad bound at the time of the error
                ReportUtil.report(LightWebView.this.adModel, rit, 1);

            }

        });
    }


}
