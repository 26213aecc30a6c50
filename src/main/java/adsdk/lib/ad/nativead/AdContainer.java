package adsdk.lib.ad.nativead;

import android.view.View;

/** The game's container a native ad view is laid out in. */
public interface AdContainer {
    View getView();
}
