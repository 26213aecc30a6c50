package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.unified.base.view.playback.VideoStateListener;
import com.vivo.mobilead.unified.base.widget.VideoPlayerView;

/** The video of a self-rendered native ad, in the SDK's (placeholder) player; it tells the media listener. */
public class NativeVideoView extends FrameLayout implements VideoStateListener {
    private final VideoPlayerView player;
    private MediaListener mediaListener;

    public NativeVideoView(Context context) {
        super(context);
        player = new VideoPlayerView(new VafContext(context), null);
        player.setVideoStateListener(this);
        addView(player.getNativeView(), new LayoutParams(-1, -1));
    }

    public void setMediaListener(MediaListener listener) { mediaListener = listener; }

    public void bind(AdItem adItem) {
        if (adItem.getVideo() != null) {
            player.setCoverUrl(adItem.getVideo().getCoverUrl());
            player.setVideoId(adItem.getVideo().getVideoId());
        }
        player.prepare();
        if (mediaListener != null) {
            mediaListener.onVideoCached();
        }
    }

    public void start() {
        if (player.getCurrentPosition() > 0) {
            player.resume();
        } else {
            player.start();
        }
    }

    public void pause() { player.pause(); }

    public void release() { player.stop(); }

    @Override
    public void onVideoStart() {
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
    }

    @Override
    public void onVideoResume() {
        if (mediaListener != null) {
            mediaListener.onVideoPlay();
        }
    }

    @Override
    public void onVideoPause() {
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    @Override
    public void onVideoCompletion() {
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
    }

    @Override
    public void onVideoError(int code, int extra, String msg) {
        if (mediaListener != null) {
            mediaListener.onVideoError(new VivoAdError(ErrorCodes.toVideoErrorCode(code), msg));
        }
    }

    @Override
    public void onVideoPrepared() {
    }

    @Override
    public void onLoadStateChanged(int loadState) {
    }

    @Override
    public void onProgress(long position, long duration) {
    }

    @Override
    public void onVideoLoaded() {
    }
}
