package com.vivo.advv.vaf.virtualview.core;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/** A template node backed by an Android view (__mNative). */
public abstract class NativeViewBase extends ViewBase {
    protected View __mNative;
    protected int mGravity = 1 | 8;
    protected float mScaleFactor = 1.0f;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;

    public NativeViewBase(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    @Override
    public View getNativeView() { return __mNative; }

    public boolean isRtl() {
        return __mNative != null && __mNative.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public int rp2px(int rp) { return mContext.getViewManager().rp2px(rp); }

    public int rp2px(float rp) { return mContext.getViewManager().rp2px(rp); }

    @Override
    public void onParseValueFinished(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }
}
