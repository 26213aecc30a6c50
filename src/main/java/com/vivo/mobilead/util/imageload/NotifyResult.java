package com.vivo.mobilead.util.imageload;

import android.graphics.Bitmap;

import java.io.File;

/** Hands an image found in the cache to the caller's callback (on the main thread). */
public class NotifyResult implements Runnable {
    private final ImageLoader.ImageLoadRunnable runnable;
    private final byte[] bytes;
    private final File file;
    private final Bitmap bitmap;

    public NotifyResult(ImageLoader.ImageLoadRunnable runnable, byte[] bytes, File file, Bitmap bitmap) {
        this.runnable = runnable;
        this.bytes = bytes;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (runnable.callback == null) {
            return;
        }
        if (bitmap != null) {
            runnable.callback.onBitmapLoaded(runnable.url, bitmap);
        } else {
            runnable.callback.onFileLoaded(runnable.url, bytes, file);
        }
    }
}
