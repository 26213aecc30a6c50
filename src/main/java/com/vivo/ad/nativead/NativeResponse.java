package com.vivo.ad.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.ImageUrlUtil;
import com.vivo.mobilead.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One self-rendered native ad: its texts, pictures and material type for the app to draw, and
 * registerView, which counts the show once the app's container is on screen and routes taps on the
 * click view to the ad.
 */
public class NativeResponse {
    private final Context context;
    private final AdItem adItem;
    private final NativeAdListener listener;
    private boolean shown;

    public NativeResponse(Context context, AdItem adItem, NativeAdListener listener) {
        this.context = context;
        this.adItem = adItem;
        this.listener = listener;
    }

    public String getTitle() { return adItem.getTitle(); }

    public String getDesc() { return adItem.getDescription(); }

    public String getIconUrl() { return adItem.getIconUrl(); }

    public String getLandingUrl() { return adItem.getLandingUrl(); }

    /** The "ad" mark's picture; the SDK draws its own mark, so none. */
    public String getAdMarkUrl() { return null; }

    public List<String> getImgUrl() {
        return adItem.getAdMaterial() == null ? new ArrayList<String>() : adItem.getAdMaterial().getImageUrls();
    }

    /** 1 pictures, 2 text only, 4 video. */
    public int getMaterialMode() { return ImageUrlUtil.getMaterialType(adItem); }

    /** For app ads: 0 the app is not installed, 1 it is. */
    public int getAPPStatus() {
        return adItem.getAppInfo() != null && JumpUtil.isAppInstalled(context, adItem.getAppInfo().getPackageName()) ? 1 : 0;
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        registerView(container, clickView, null);
    }

    public void registerView(final VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
        if (videoView != null) {
            videoView.bind(adItem);
        }
        if (clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.openAdPage(context, adItem, false, false, null, "", -1, 1, 0, false, "", -1, false);
                    listener.onClick(NativeResponse.this);
                }
            });
        }
        if (container.isShown()) {
            show();
        } else {
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (container.isShown()) {
                        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        show();
                    }
                }
            });
        }
    }

    private void show() {
        if (!shown) {
            shown = true;
            listener.onAdShow(this);
        }
    }
}
