package com.vivo.mobilead.network;

import com.vivo.ad.model.AdError;

/** The end of a material preload. */
public interface PreloadCallback {
    void onSuccess();

    void onFailed(AdError error);
}
