package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/** The end of an image load: a bitmap, a raw file (bytes before Android 9), or the error. */
public interface LoadCallback {
    void onBitmapLoaded(String url, Bitmap bitmap);

    void onFileLoaded(String url, byte[] bytes, File file);

    void onLoadFailed(VivoAdError error);
}
