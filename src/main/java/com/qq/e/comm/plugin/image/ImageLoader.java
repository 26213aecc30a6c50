package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

import com.qq.e.comm.plugin.util.ThreadPools;

/** Loads ad images into views, one ImageLoadTask each on the pool. */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(String url, ImageView view) {
        load(url, view, null);
    }

    public void load(String url, ImageView view, ImageListener listener) {
        ThreadPools.cachedExecutor.execute(new ImageLoadTask(url, view, listener, false, null));
    }
}
