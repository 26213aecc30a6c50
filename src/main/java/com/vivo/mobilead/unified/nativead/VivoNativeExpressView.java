package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.x.FeedCardView;
import com.vivo.mobilead.util.JumpUtil;

/**
 * The view of a loaded native-express ad, which the app adds to its layout. It shows the ad in the
 * SDK's feed card; where the card cannot be drawn (its colours are hidden values), a plain card
 * with the title and a close button stands in.
 */
public class VivoNativeExpressView extends FrameLayout {
    private MediaListener mediaListener;
    private View cardView;

    public VivoNativeExpressView(Context context) {
        super(context);
    }

    public void render(final AdItem adItem, final UnifiedVivoNativeExpressAdListener listener) {
        AdViewCallback callback = new AdViewCallback() {
            @Override
            public void onAdClick(int x, int y, int rawX, int rawY, ClickInfo clickInfo) {
                JumpUtil.openAdPage(getContext(), adItem, false, false, null, "", -1, 1, 0, false, "", -1, false);
                listener.onAdClick(VivoNativeExpressView.this);
            }

            @Override
            public void onButtonClick(int x, int y, int rawX, int rawY, ClickInfo clickInfo) {
                onAdClick(x, y, rawX, rawY, clickInfo);
            }

            @Override
            public void onCloseClick() {
                listener.onAdClose(VivoNativeExpressView.this);
            }
        };
        try {
            FeedCardView card = new FeedCardView(getContext());
            card.setAdViewCallback(callback);
            card.bindAd(adItem, 0);
            cardView = card;
        } catch (RuntimeException e) {
            Log.w("VivoNativeExpressView", "feed card not drawn: " + e);
            cardView = plainCard(adItem, callback);
        }
        addView(cardView, new LayoutParams(-1, -2));
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(VivoNativeExpressView.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private View plainCard(AdItem adItem, final AdViewCallback callback) {
        LinearLayout card = new LinearLayout(getContext());
        card.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(getContext());
        title.setText(adItem.getTitle());
        title.setTextColor(Color.BLACK);
        card.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        TextView close = new TextView(getContext());
        close.setText("\u00D7");
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCloseClick();
            }
        });
        card.addView(close);
        card.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onAdClick(0, 0, 0, 0, ClickInfo.DEFAULT);
            }
        });
        return card;
    }

    public void setMediaListener(MediaListener listener) {
        mediaListener = listener;
    }

    public void destroy() {
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
