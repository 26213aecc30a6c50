package com.vivo.mobilead.cache;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache3.FileCache;

/** Bitmaps of the ad's images, read from the SDK's disk cache. */
public class BitmapCache {
    private static final BitmapCache INSTANCE = new BitmapCache();

    public static BitmapCache getInstance() {
        return INSTANCE;
    }

    public Bitmap get(String url) {
        return url == null ? null : FileCache.getInstance().getBitmap(url);
    }
}
