package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A template image backed by an ImageView. */
public class NativeImage extends NativeViewBase {
    private final ImageView imageView;
    private String src;

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        imageView = new ImageView(context.forViewConstruction());
        __mNative = imageView;
    }

    public String getSrc() { return src; }

    public void setBitmap(Bitmap bitmap) { imageView.setImageBitmap(bitmap); }

    public void setImageDrawable(Drawable drawable, boolean refresh) {
        imageView.setImageDrawable(drawable);
        if (refresh) {
            imageView.invalidate();
        }
    }

    @Override
    public View getNativeView() { return imageView; }
}
