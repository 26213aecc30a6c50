package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.cache.DownloadCenter;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.ActionButtonView;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ScreenUtil;

/**
 * A banner ad: loads an ad and hands the app a banner view (frames around a row of icon, title and
 * action button, with a close button). It reloads every refresh interval while it is shown.
 */
public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RelativeLayout bannerView;
    private boolean destroyed;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            loadAd();
        }
    };

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdLoader.load(params, AdLoader.TYPE_BANNER, new AdLoader.Callback() {
            @Override
            public void onLoaded(AdItem adItem) {
                if (destroyed) {
                    return;
                }
                if (bannerView == null) {
                    bannerView = new RelativeLayout(activity);
                    bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            listener.onAdShow();
                            if (!destroyed && params.getRefreshIntervalSeconds() > 0) {
                                handler.removeCallbacks(refresh);
                                handler.postDelayed(refresh, params.getRefreshIntervalSeconds() * 1000L);
                            }
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            handler.removeCallbacks(refresh);
                        }
                    });
                    bind(adItem);
                    listener.onAdReady(bannerView);
                } else {
                    bind(adItem);
                    if (bannerView.getWindowToken() != null) {
                        listener.onAdShow();
                    }
                }
                if (params.getRefreshIntervalSeconds() > 0 && bannerView.getWindowToken() != null) {
                    handler.removeCallbacks(refresh);
                    handler.postDelayed(refresh, params.getRefreshIntervalSeconds() * 1000L);
                }
            }

            @Override
            public void onFailed(VivoAdError error) {
                if (!destroyed) {
                    listener.onAdFailed(error);
                    if (bannerView != null && bannerView.getWindowToken() != null
                            && params.getRefreshIntervalSeconds() > 0) {
                        handler.removeCallbacks(refresh);
                        handler.postDelayed(refresh, params.getRefreshIntervalSeconds() * 1000L);
                    }
                }
            }
        });
    }

    private void bind(final AdItem adItem) {
        bannerView.removeAllViews();
        FrameLayout outer = new FrameLayout(activity);
        FrameLayout middle = new FrameLayout(activity);
        FrameLayout inner = new FrameLayout(activity);
        int pad = ScreenUtil.dp2px(activity, 8);
        inner.setPadding(pad, pad, pad, pad);
        inner.setBackgroundColor(Color.WHITE);
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        RoundImageView icon = new RoundImageView(activity, ScreenUtil.dp2px(activity, 6));
        icon.setImageBitmap(DrawableUtil.getAdBitmap(adItem.getIconUrl()));
        int size = ScreenUtil.dp2px(activity, 40);
        row.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView title = new TextView(activity);
        title.setText(adItem.getTitle());
        title.setTextColor(Color.BLACK);
        title.setPadding(pad, 0, pad, 0);
        row.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        ActionButtonView action = new ActionButtonView(activity);
        action.refreshStyle();
        action.setText(adItem);
        row.addView(action);
        inner.addView(row, new FrameLayout.LayoutParams(-1, -2));
        middle.addView(inner, new FrameLayout.LayoutParams(-1, -2));
        outer.addView(middle, new FrameLayout.LayoutParams(-1, -2));
        bannerView.addView(outer, new RelativeLayout.LayoutParams(-1, -2));
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.openAdPage(activity, adItem, false, false, null, "", -1, 1, 0, false, "", -1, false);
                listener.onAdClick();
            }
        };
        row.setOnClickListener(click);
        if (adItem.isAppAd()) {
            DownloadCenter.getInstance().getTask(adItem).addView(action);
        }
        action.setOnClickListener(click);
        ImageView close = new ImageView(activity);
        close.setImageBitmap(DrawableUtil.getBitmap(activity, ""));
        close.setContentDescription("close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
                listener.onAdClose();
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(activity, 16), ScreenUtil.dp2px(activity, 16));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bannerView.addView(close, lp);
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacks(refresh);
        if (bannerView != null && bannerView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
    }
}
