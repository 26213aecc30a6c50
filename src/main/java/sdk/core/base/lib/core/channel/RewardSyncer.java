package sdk.core.base.lib.core.channel;

import android.app.Activity;
import android.content.Intent;

import sdk.core.base.lib.core.AdSyncer;

/** The reward-video module slot: it also takes activity results. */
public class RewardSyncer extends AdSyncer {
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
}
