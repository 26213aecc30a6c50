package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ScreenUtil;

/** A floating icon ad: the ad's icon with a small close mark, floated over the activity at a position. */
public class UnifiedVivoFloatIconAd {
    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;
    private AdItem adItem;
    private FrameLayout iconView;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdLoader.load(params, AdLoader.TYPE_FLOAT_ICON, new AdLoader.Callback() {
            @Override
            public void onLoaded(AdItem item) {
                adItem = item;
                listener.onAdReady();
            }

            @Override
            public void onFailed(VivoAdError error) {
                listener.onAdFailed(error);
            }
        });
    }

    /** Floats the icon over the activity's content, its top-left corner at (x, y) pixels. */
    public void showAd(final Activity host, int x, int y) {
        final AdItem item = adItem;
        if (item == null || host == null) {
            listener.onAdFailed(new VivoAdError(AdLoader.ERROR_NOT_READY, "ad not ready"));
            return;
        }
        destroy();
        iconView = new FrameLayout(host);
        int size = ScreenUtil.dp2px(host, 56);
        RoundImageView icon = new RoundImageView(host, ScreenUtil.dp2px(host, 12));
        icon.setImageBitmap(DrawableUtil.getAdBitmap(item.getIconUrl()));
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.openAdPage(host, item, false, false, null, "", -1, 1, 0, false, "", -1, false);
                listener.onAdClick();
            }
        });
        iconView.addView(icon, new FrameLayout.LayoutParams(size, size));
        ImageView close = new ImageView(host);
        close.setImageBitmap(DrawableUtil.getBitmap(host, ""));
        close.setContentDescription("close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
                listener.onAdClose();
            }
        });
        int closeSize = ScreenUtil.dp2px(host, 14);
        iconView.addView(close, new FrameLayout.LayoutParams(closeSize, closeSize, android.view.Gravity.END));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.leftMargin = x;
        lp.topMargin = y;
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(iconView, lp);
        listener.onAdShow();
    }

    public void destroy() {
        if (iconView != null && iconView.getParent() instanceof ViewGroup) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
        }
        iconView = null;
    }
}
