package adsdk.core.agent.manager;

import android.app.Activity;
import android.app.Application;

import com.vivo.unionsdk.ads.AdAdapter;

import sdk.core.base.base.lib.ModuleDispatcher;

/** The ad agent as a module of the SDK core (one agent per app): the app's and the game activity's lifecycle reach the {@link AdAdapter}. */
public class AdAgentModule implements ModuleDispatcher.Module {
    /** The agent of the running app. */
    public static AdAdapter agent;
    private static Application installedFor;

    @Override
    public void applicationOnCreate(Application application) {
        if (installedFor != application) {
            installedFor = application;
            agent = new AdAdapter();
        }
        agent.applicationOnCreate(application);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        agent.init(activity);
    }

    @Override
    public void activityOnResume(Activity activity) {
        agent.onResume();
    }

    @Override
    public void activityOnPause(Activity activity) {
        agent.onPause();
    }
}
