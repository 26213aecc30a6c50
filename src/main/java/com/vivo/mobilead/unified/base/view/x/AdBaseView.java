package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;

/** Base of the SDK's ad views: binds an ad, keeps where the last tap went down and reports taps to the callback. */
public abstract class AdBaseView extends FrameLayout {
    protected AdViewCallback adViewCallback;
    protected int clickX, clickY, clickRawX, clickRawY;
    protected AdItem pendingData;
    protected Object extraInfo;
    private AdItem adItem;

    public AdBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void bindAd(AdItem adItem, int type);

    public abstract int getDefaultWidth();

    public abstract int getDefaultHeight();

    public void setAdViewCallback(AdViewCallback callback) {
        adViewCallback = callback;
    }

    /** The ad is now shown in this view. */
    public void attachAd(View view, AdItem adItem) {
        this.adItem = adItem;
        view.setTag(adItem.getPositionId());
    }

    public String getDescription(AdItem adItem) {
        if (adItem.getAdData() != null && !TextUtils.isEmpty(adItem.getAdData().getText())) {
            return adItem.getAdData().getText();
        }
        return adItem.getDescription();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            clickX = (int) ev.getX();
            clickY = (int) ev.getY();
            clickRawX = (int) ev.getRawX();
            clickRawY = (int) ev.getRawY();
        }
        return super.onInterceptTouchEvent(ev);
    }
}
