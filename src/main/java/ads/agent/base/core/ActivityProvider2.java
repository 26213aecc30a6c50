package ads.agent.base.core;

import android.app.Application;
import android.view.ViewGroup;

import ad.sdk.bridge.AdTracker;

/** Where the ad managers find the application and the game activity's ad layers. */
public class ActivityProvider2 {
    private static final ActivityProvider2 INSTANCE = new ActivityProvider2();

    public static ActivityProvider2 getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return AdTracker.getInstance().getApplication();
    }

    public ViewGroup findView(String name) {
        return new ActivityHolder(AdTracker.getInstance().getActivity()).findView(name);
    }
}
