package app.config.sdk.ui.host;

import android.view.View;

import ad.sdk.bridge.AdTracker;

/** The root view of the game's current activity, for dialogs that need a window to show in. */
public class RootViewProvider {
    public static View getRootView() {
        return AdTracker.getTracker().getActivity().getWindow().getDecorView();
    }
}
