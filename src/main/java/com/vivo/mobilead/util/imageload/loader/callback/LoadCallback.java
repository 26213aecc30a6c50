package com.vivo.mobilead.util.imageload.loader.callback;

import com.vivo.mobilead.model.VivoAdError;

/** The callback that {@code ImageLoader.loadImage} takes: the image load callback, whose error can also come as {@link #onError}. */
public interface LoadCallback extends com.vivo.mobilead.util.image.loader.callback.LoadCallback {

    default void onError(VivoAdError error) {
        onLoadFailed(error);
    }
}
