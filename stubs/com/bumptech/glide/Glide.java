package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Stand-in for Glide (an AAR this build does not unpack): {@code with(ctx).asBitmap().load(url).submit()} downloads and decodes the image. */
public final class Glide {
    private String url;

    public static Glide with(Context context) {
        return new Glide();
    }

    public Glide asBitmap() {
        return this;
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    public Future<Bitmap> submit() {
        final String from = url;
        return Executors.newSingleThreadExecutor().submit(() -> {
            try (InputStream in = new URL(from).openStream()) {
                return BitmapFactory.decodeStream(in);
            }
        });
    }
}
