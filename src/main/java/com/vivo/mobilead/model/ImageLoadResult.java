package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/** What an image load produced: a bitmap, raw bytes or a file, or the error. */
public class ImageLoadResult {
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
    public VivoAdError error;
}
