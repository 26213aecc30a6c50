package com.vivo.mobilead.unified.base.component.widget;

import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.overlay.H5Callback;
import com.vivo.mobilead.unified.base.widget.VideoPlayerView;

/** The end card's media: the ad's video again, in the template's video player. */
public class MediaView extends ViewBase {
    private final VideoPlayerView player;
    private H5Callback videoListener;
    private boolean autoPlay;
    private int videoState;

    public MediaView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        player = new VideoPlayerView(context, viewCache);
    }

    @Override
    public View getNativeView() { return player.getNativeView(); }

    public void loadMedia(AdItem adItem, String sourceTag, BackUrlInfo backUrlInfo, int clickArea, int position) {
        if (adItem != null && adItem.getVideo() != null) {
            player.setCoverUrl(adItem.getVideo().getCoverUrl());
            player.setVideoId(adItem.getVideo().getVideoId());
        }
        player.prepare();
        if (autoPlay) {
            play();
        }
    }

    public void play() {
        player.start();
        if (videoListener != null) {
            videoListener.onPageOpened();
        }
    }

    public void seekTo(int position) { player.playFrom(position); player.pause(); }
    public void pause() { player.pause(); }
    public void resume() { player.resume(); }
    public void setMuted(boolean muted) { player.setMute(muted); }
    public void setSoundEnabled(boolean enabled) { player.setMute(!enabled); }
    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    public void setVideoState(int state) { videoState = state; }
    public void setVideoListener(H5Callback listener) { videoListener = listener; }
    public void destroy() { player.stop(); }
}
