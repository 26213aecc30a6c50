package com.vivo.mobilead.util.imageload.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** An image load that wants the image's bytes (a decoded bitmap is given back as PNG bytes). */
public abstract class ImageLoadCallback implements LoadCallback {
    public abstract void onSuccess(String url, byte[] bytes, File file);

    public abstract void onFail(VivoAdError error);

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        onSuccess(url, out.toByteArray(), null);
    }

    @Override
    public void onFileLoaded(String url, byte[] bytes, File file) {
        onSuccess(url, bytes, file);
    }

    @Override
    public void onLoadFailed(VivoAdError error) {
        onFail(error);
    }
}
