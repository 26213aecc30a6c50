package com.vivo.mobilead.unified.base.view.playback;

/** Events of the ad's video player. */
public interface VideoStateListener {
    void onVideoStart();
    void onVideoResume();
    void onVideoPause();
    void onVideoCompletion();
    void onVideoError(int code, int extra, String msg);
    void onVideoPrepared();
    void onLoadStateChanged(int loadState);
    void onProgress(long position, long duration);
    void onVideoLoaded();
}
