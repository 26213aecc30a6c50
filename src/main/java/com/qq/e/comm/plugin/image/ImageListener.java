package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

/** Told how an image load ended. */
public interface ImageListener {
    void onLoadFailed(String url, int code, Exception e);

    void onLoadComplete(String url, ImageView view, ImageLoadInfo info);
}
