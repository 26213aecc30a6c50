package com.vivo.mobilead.network;

import com.vivo.mobilead.model.AdConfig;

/** The answer to an ad-config request. */
public interface DataCallback {
    void onSuccess(AdConfig config);

    void onFailed(int code, String msg);
}
