package sdk.core.base.lib.core.channel;

import android.app.Activity;
import android.content.Intent;

import sdk.core.base.lib.core.AdSyncer;

/** The native-ad module slot: it also takes new intents and activity results. */
public class NativeSyncer extends AdSyncer {
    public void onNewIntent(Intent intent) {}
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
}
