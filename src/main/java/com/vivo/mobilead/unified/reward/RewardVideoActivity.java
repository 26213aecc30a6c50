package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdViewHolder;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.playback.RewardVideoView;

/** The SDK's full-screen activity for a reward video: hosts the RewardVideoView bound to the ad. */
public class RewardVideoActivity extends Activity {
    static class Pending {
        final AdItem adItem;
        final AdParams params;
        final UnifiedVivoRewardVideoAdListener listener;
        final MediaListener mediaListener;

        Pending(AdItem adItem, AdParams params, UnifiedVivoRewardVideoAdListener listener, MediaListener mediaListener) {
            this.adItem = adItem;
            this.params = params;
            this.listener = listener;
            this.mediaListener = mediaListener;
        }
    }

    private static Pending pending;
    private RewardVideoView rewardView;

    /** Opens the page for the ad; the page reports to the listeners. */
    public static void show(Activity host, AdItem adItem, AdParams params, UnifiedVivoRewardVideoAdListener listener,
                            MediaListener mediaListener) {
        pending = new Pending(adItem, params, listener, mediaListener);
        host.startActivity(new Intent(host, RewardVideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Pending p = pending;
        pending = null;
        if (p == null) {
            finish();
            return;
        }
        rewardView = new RewardVideoView(this, AdViewHolder.forRewardVideo(this), 0);
        rewardView.setRewardVideoAdListener(p.listener);
        rewardView.setMediaListener(p.mediaListener);
        setContentView(rewardView);
        rewardView.bindData(p.adItem, null, p.params.getSourceAppend(), 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rewardView != null) {
            rewardView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rewardView != null) {
            rewardView.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        if (rewardView != null) {
            rewardView.onBackClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rewardView != null) {
            rewardView.destroy();
        }
    }
}
