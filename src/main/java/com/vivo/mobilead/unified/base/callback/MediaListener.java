package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Video events of an ad. */
public interface MediaListener {
    void onVideoStart();
    void onVideoPlay();
    void onVideoPause();
    void onVideoCompletion();
    void onVideoError(VivoAdError error);
    void onVideoCached();
}
