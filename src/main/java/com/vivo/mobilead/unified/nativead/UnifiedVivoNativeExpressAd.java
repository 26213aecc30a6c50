package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/** A native-express ad: loads an ad and hands the app a ready-drawn VivoNativeExpressView. */
public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdLoader.load(params, AdLoader.TYPE_NATIVE, new AdLoader.Callback() {
            @Override
            public void onLoaded(AdItem adItem) {
                VivoNativeExpressView view = new VivoNativeExpressView(activity);
                view.render(adItem, listener);
                listener.onAdReady(view);
            }

            @Override
            public void onFailed(VivoAdError error) {
                listener.onAdFailed(error);
            }
        });
    }
}
