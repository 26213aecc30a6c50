package com.vivo.mobilead.unified.base.view.playback;

import android.content.Context;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/** The page of a reward-video ad, bound to one ad and driven by its hosting activity. */
public abstract class BaseRewardView extends RelativeLayout {
    public BaseRewardView(Context context) {
        super(context);
    }

    public abstract void setMediaListener(MediaListener mediaListener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void bindData(AdItem adItem, BackUrlInfo backUrlInfo, String sourceAppend, int templateId, int variantId);

    public abstract void showStatus();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void destroy();
}
