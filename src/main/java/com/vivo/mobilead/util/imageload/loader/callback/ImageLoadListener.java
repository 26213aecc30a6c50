package com.vivo.mobilead.util.imageload.loader.callback;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/** An image load that wants the bitmap, or the raw file of an animated image. */
public abstract class ImageLoadListener implements LoadCallback {
    public abstract void onGifLoaded(String url, byte[] bytes, File file);

    @Override
    public void onFileLoaded(String url, byte[] bytes, File file) {
        onGifLoaded(url, bytes, file);
    }

    @Override
    public void onLoadFailed(VivoAdError error) {
    }
}
