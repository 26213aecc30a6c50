package com.vivo.unionsdk.pay2;

/** Shortly after an activity is destroyed: with no activity left, the session timer stops. */
public class ActivityDestroyedTask implements Runnable {
    public final ActivityLifecycleTracker tracker;

    public ActivityDestroyedTask(ActivityLifecycleTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (SdkManager.getCreatedActivities(tracker.manager).isEmpty() && SdkManager.getLifecycleHelper(tracker.manager) != null) {
            SdkManager.getLifecycleHelper(tracker.manager).stop();
        }
    }
}
