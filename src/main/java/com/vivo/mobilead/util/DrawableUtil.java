package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/** Loads the SDK's images from the assets; an image that is not there gets a plain grey placeholder. */
public class DrawableUtil {
    public static Bitmap loadBitmap(Context context, String asset) {
        Bitmap bitmap = null;
        if (context != null && asset != null && !asset.isEmpty()) {
            try (InputStream in = context.getAssets().open(asset)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
        }
        return bitmap == null ? placeholder() : bitmap;
    }

    /** An ad's picture from the disk cache, or the placeholder while it is not there. */
    public static Bitmap getAdBitmap(String url) {
        Bitmap bitmap = url == null || url.isEmpty() ? null : com.vivo.mobilead.cache3.FileCache.getInstance().getBitmap(url);
        return bitmap == null ? placeholder() : bitmap;
    }

    private static Bitmap placeholder() {
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFBDBDBD);
        return bitmap;
    }

    public static Bitmap getBitmap(Context context, String asset) {
        return loadBitmap(context, asset);
    }

    public static Drawable loadDrawable(Context context, String asset) {
        return new BitmapDrawable(context.getResources(), loadBitmap(context, asset));
    }

    public static Drawable getDrawable(Context context, String asset) {
        return loadDrawable(context, asset);
    }

    public static Drawable getAssetDrawable(Context context, String asset) {
        return loadDrawable(context, asset);
    }
}
