package com.vivo.mobilead.unified.base.widget;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.view.playback.VideoStateListener;

/**
 * The template's video player. The ad's video art is not here, so it plays a placeholder: a dark
 * frame with a progress bar, driven by a clock that moves one second per tick over a fixed length.
 */
public class VideoPlayerView extends ViewBase {
    public static final int PLACEHOLDER_DURATION = 15000;
    private static final long TICK = 1000L;

    private final FrameLayout frame;
    private final TextView cover;
    private final ProgressBar progressBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoStateListener listener;
    private boolean prepared;
    private boolean playing;
    private boolean error;
    private long position;
    private long playedPosition;
    private long loadTime;
    private String coverUrl;
    private String videoId;
    private String materialId;
    private String positionId;
    private boolean mute;
    private boolean rewardMode;
    private boolean fullScreen;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            position = Math.min(position + TICK, PLACEHOLDER_DURATION);
            playedPosition = Math.max(playedPosition, position);
            progressBar.setProgress((int) position);
            if (listener != null) {
                listener.onProgress(position, PLACEHOLDER_DURATION);
            }
            if (!playing) {
                return;
            }
            if (position >= PLACEHOLDER_DURATION) {
                playing = false;
                if (listener != null) {
                    listener.onVideoCompletion();
                }
            } else {
                handler.postDelayed(this, TICK);
            }
        }
    };

    public VideoPlayerView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        frame = new FrameLayout(context.forViewConstruction());
        frame.setBackgroundColor(Color.DKGRAY);
        cover = new TextView(context.forViewConstruction());
        cover.setGravity(Gravity.CENTER);
        cover.setTextColor(Color.WHITE);
        cover.setBackgroundColor(Color.BLACK);
        cover.setText("\u25B6");
        frame.addView(cover, new FrameLayout.LayoutParams(-1, -1));
        progressBar = new ProgressBar(context.forViewConstruction(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(PLACEHOLDER_DURATION);
        frame.addView(progressBar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
    }

    @Override
    public View getNativeView() { return frame; }

    public void setVideoStateListener(VideoStateListener listener) { this.listener = listener; }

    public void prepare() {
        if (prepared) {
            return;
        }
        long begin = SystemClock.elapsedRealtime();
        prepared = true;
        error = false;
        loadTime = SystemClock.elapsedRealtime() - begin;
        if (listener != null) {
            listener.onVideoPrepared();
            listener.onVideoLoaded();
        }
    }

    public void start() {
        if (playing || error) {
            return;
        }
        prepare();
        playing = true;
        if (listener != null) {
            listener.onVideoStart();
        }
        handler.postDelayed(tick, TICK);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        handler.removeCallbacks(tick);
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    public void resume() {
        if (playing || !prepared || error || position >= PLACEHOLDER_DURATION) {
            return;
        }
        playing = true;
        if (listener != null) {
            listener.onVideoResume();
        }
        handler.postDelayed(tick, TICK);
    }

    public void stop() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void playFrom(long from) {
        stop();
        position = Math.max(0, Math.min(from, PLACEHOLDER_DURATION));
        start();
    }

    public void showError() {
        stop();
        error = true;
        cover.setVisibility(View.VISIBLE);
        cover.setText("!");
    }

    public void hideCover() { cover.setVisibility(View.GONE); }

    public int getCurrentPosition() { return (int) position; }
    public int getDuration() { return PLACEHOLDER_DURATION; }
    public long getLoadTime() { return loadTime; }
    public long getPlayedPosition() { return playedPosition; }

    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public void setMaterialId(String materialId) { this.materialId = materialId; }
    public void setPositionId(String positionId) { this.positionId = positionId; }
    public void setMute(boolean mute) { this.mute = mute; }
    public void setRewardMode(boolean rewardMode) { this.rewardMode = rewardMode; }
    public void setFullScreen(boolean fullScreen) { this.fullScreen = fullScreen; }

    public void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
