package adsdk.core.agent.manager;

import android.app.Activity;
import android.app.Application;

import com.vivo.unionsdk.ads.AdAdapter;

import sdk.core.base.base.lib.ConfigSyncer;

/** The ad agent as a module of the SDK core: the app's and the game activity's lifecycle reach the {@link AdAdapter}. */
public class AdAgentModule implements ConfigSyncer.Module {
    /** The agent of the running app. */
    public static AdAdapter agent;
    private static Application installedFor;

    /** Registers the module with the SDK core once per app; the activity already running is caught up. */
    public static void install(Activity running) {
        if (installedFor == running.getApplication()) {
            return;
        }
        installedFor = running.getApplication();
        agent = new AdAdapter();
        AdAgentModule module = new AdAgentModule();
        ConfigSyncer.getInstance().modules.removeIf(m -> m instanceof AdAgentModule);
        ConfigSyncer.getInstance().register(module);
        module.applicationOnCreate(installedFor);
        module.activityOnCreate(running);
    }

    @Override
    public void applicationOnCreate(Application application) {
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
