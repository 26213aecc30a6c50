package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.Collections;

/** A self-rendered native ad request: the app gets the ad's data (NativeResponse) and draws it itself. */
public class VivoNativeAd {
    private final Activity activity;
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdLoader.load(new AdParams.Builder(params.getPositionId()).build(), AdLoader.TYPE_NATIVE, new AdLoader.Callback() {
            @Override
            public void onLoaded(AdItem adItem) {
                listener.onADLoaded(Collections.singletonList(new NativeResponse(activity, adItem, listener)));
            }

            @Override
            public void onFailed(VivoAdError error) {
                listener.onNoAD(new AdError(error.getCode(), error.getMsg(), null, null));
            }
        });
    }
}
