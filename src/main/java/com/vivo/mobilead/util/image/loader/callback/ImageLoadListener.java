package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/** An image load that only wants the bitmap. */
public abstract class ImageLoadListener implements com.vivo.mobilead.util.imageload.loader.callback.LoadCallback {
    public abstract void onLoaded(String url, Bitmap bitmap);

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        onLoaded(url, bitmap);
    }

    @Override
    public void onFileLoaded(String url, byte[] bytes, File file) {
    }

    @Override
    public void onLoadFailed(VivoAdError error) {
    }
}
