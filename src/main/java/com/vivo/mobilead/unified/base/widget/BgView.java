/*
 * Wraps a RoundBgNativeView as the native view of a virtual-view node, so that a template can set
 * its background color and corner radius. The constructor creates the inner view and exposes it
 * through __mNative. setAttribute stores a color for one integer key and applies it at once.
 * onParseValueFinished re-applies the stored color after parsing, so the field's initial color is
 * used when the template sets none.
 */
package com.vivo.mobilead.unified.base.widget;

import android.graphics.Color;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import textguard.core.runtime.decode.impl.StringDecoder2;

public class BgView extends NativeViewBase {
    private RoundBgNativeView innerView;
    /**
     * This initial color holds until setAttribute replaces it.
     */
    private int bgColor = Color.parseColor(StringDecoder2.dbHelper(new byte[] {}, 146));

    public BgView(VafContext context, ViewCache cache) {
        super(context, cache);
        innerView = new RoundBgNativeView(context.forViewConstruction());
        __mNative = innerView;
    }

    public void setRadius(float radius) {
        innerView.setRadius(radius);
    }

    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);
        innerView.setBgColor(bgColor);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        // The key is checked only when the base class declined it. Any other key returns false, so
        // the caller knows the attribute was not handled.
        if (!ret) {
            ret = true;
            if (94842723 == key) {
                bgColor = value;
                innerView.setBgColor(value);
            } else {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Creates a new BgView for each build call.
     */
    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(final VafContext context, ViewCache viewCache) {
            return new BgView(context, viewCache);
        }
    }
}
