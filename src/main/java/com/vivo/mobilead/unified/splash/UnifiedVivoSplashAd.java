package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ScreenUtil;

/**
 * A splash ad: loads within the fetch timeout and hands the app a full-screen view with the ad's
 * picture, title and a "skip" countdown of 5 seconds, which ends in onAdTimeOver.
 */
public class UnifiedVivoSplashAd {
    public static final int SHOW_SECONDS = 5;

    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean finished;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        AdLoader.load(params, AdLoader.TYPE_SPLASH, new AdLoader.Callback() {
            @Override
            public void onLoaded(AdItem adItem) {
                listener.onAdReady(buildView(adItem));
            }

            @Override
            public void onFailed(VivoAdError error) {
                listener.onAdFailed(error);
            }
        });
    }

    private View buildView(final AdItem adItem) {
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.WHITE);
        ImageView picture = new ImageView(activity);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = adItem.getAdMaterial() == null || adItem.getAdMaterial().getImageUrls().isEmpty()
                ? null : adItem.getAdMaterial().getImageUrls().get(0);
        picture.setImageBitmap(DrawableUtil.getAdBitmap(url));
        root.addView(picture, new FrameLayout.LayoutParams(-1, -1));
        TextView title = new TextView(activity);
        title.setText(adItem.getTitle());
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        int pad = ScreenUtil.dp2px(activity, 24);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        final TextView skip = new TextView(activity);
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(0x88000000);
        skip.setPadding(pad / 2, pad / 4, pad / 2, pad / 4);
        root.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.openAdPage(activity, adItem, false, false, null, "", -1, 1, 0, false, "", -1, false);
                listener.onAdClick();
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!finished) {
                    finished = true;
                    handler.removeCallbacksAndMessages(null);
                    listener.onAdSkip();
                }
            }
        });
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow();
                countdown(skip, SHOW_SECONDS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacksAndMessages(null);
            }
        });
        return root;
    }

    private void countdown(final TextView skip, final int seconds) {
        if (finished) {
            return;
        }
        if (seconds == 0) {
            finished = true;
            listener.onAdTimeOver();
            return;
        }
        skip.setText("Skip " + seconds);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdown(skip, seconds - 1);
            }
        }, 1000L);
    }
}
