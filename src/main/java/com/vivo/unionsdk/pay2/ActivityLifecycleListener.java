package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Web path: keeps the activity the login page opens over, and forgets destroyed activities. */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    public final LoginManager manager;

    public ActivityLifecycleListener(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LoginManager.setActivity(manager, activity);
        LoginManager.setInProgress(manager, false);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String key = activity.getClass().getCanonicalName();
        if (LoginManager.getCallbacks(manager) != null) {
            LoginManager.getCallbacks(manager).remove(key);
        }
        LoginManager.getLoginStates(manager).remove(key);
        if (LoginManager.getActivity(manager) == activity) {
            LoginManager.setActivity(manager, null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
