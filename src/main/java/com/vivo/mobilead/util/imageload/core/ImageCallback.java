package com.vivo.mobilead.util.imageload.core;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.imageload.loader.callback.LoadCallback;

import java.io.File;

/** Image load callbacks. */
public interface ImageCallback {
    /** A callback whose answers default to doing nothing; subclasses take what they need. */
    class SimpleCallback implements LoadCallback {
        public void onBytesLoaded(String url, byte[] bytes, File file) {
        }

        public void onFailed(VivoAdError error) {
        }

        @Override
        public void onBitmapLoaded(String url, Bitmap bitmap) {
        }

        @Override
        public void onFileLoaded(String url, byte[] bytes, File file) {
            onBytesLoaded(url, bytes, file);
        }

        @Override
        public void onLoadFailed(VivoAdError error) {
            onFailed(error);
        }
    }
}
