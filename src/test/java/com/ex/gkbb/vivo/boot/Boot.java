package com.ex.gkbb.vivo.boot;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ex.gkbb.vivo.TestApp;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.bridge.EventReporter;
import sdk.core.base.base.lib.ModuleDispatcher;
import sdk.core.base.base.lib.SdkBoot;
import sdk.core.base.lib.core.AdSyncers;
import sdk.core.base.lib.core.channel.NativeSyncer;

/** Test help: recording modules, and a reset of the boot's once-per-process guards. */
public final class Boot {

    /** An ad module that writes down the calls it gets. */
    public static class Recorder extends NativeSyncer {
        public final List<String> calls = new ArrayList<>();
        public void attachBaseContext(Application a, Context b) { calls.add("attach"); }
        public void applicationCreate(Application a) { calls.add("create"); }
        public void init(Context c) { calls.add("init"); }
        public void dispatchActivityCreate(Activity a) { calls.add("activityCreate"); }
        public void dispatchActivityResume(Activity a) { calls.add("activityResume"); }
        public void dispatchActivityPause(Activity a) { calls.add("activityPause"); }
        public void dispatchActivityDestroy(Activity a) { calls.add("activityDestroy"); }
        public void stop() { calls.add("stop"); }
        public void onNewIntent(Intent i) { calls.add("newIntent"); }
    }

    /** A core module that writes down the calls it gets. */
    public static class ModuleRecorder implements ModuleDispatcher.Module {
        public final List<String> calls = new ArrayList<>();
        public void applicationAttachBaseContext(Application a, Context b) { calls.add("attach"); }
        public void applicationOnCreate(Application a) { calls.add("create"); }
        public void activityOnCreate(Activity a) { calls.add("activityCreate"); }
        public void activityOnResume(Activity a) { calls.add("activityResume"); }
        public void activityOnPause(Activity a) { calls.add("activityPause"); }
        public void activityOnDestroy(Activity a) { calls.add("activityDestroy"); }
        public void activityOnActivityResult(Activity a, int request, int result, Intent data) { calls.add("activityResult " + request); }
        public void activityOnNewIntent(Activity a, Intent i) { calls.add("newIntent"); }
        public void init(Context c) { calls.add("init"); }
    }

    public static void reset() {
        SdkBoot.baseContextAttached = false;
        SdkBoot.applicationCreated = false;
        SdkBoot.initialized = false;
        SdkBoot.pendingActivity = null;
        SdkBoot.adConfig = null;
        SdkBoot.filteredActivities = null;
        EventReporter.lastLevel = -1;
        EventReporter.startTime = 0;
    }

    /**
     * Boots again (as App does, on a second App over this test's base context), e.g. after a test has
     * filled slots; the activity callbacks of this test's own App still lead to the boot's dispatch.
     */
    public static Application fresh() {
        reset();
        TestApp app = new TestApp();
        app.attachAsApp(RuntimeEnvironment.getApplication().getBaseContext());
        app.onCreate();
        return app;
    }

    public static void clearSlots() {
        AdSyncers.splashSyncer = AdSyncers.bannerSyncer = AdSyncers.interstitialSyncer = null;
        AdSyncers.feedSyncer = AdSyncers.exitSyncer = null;
        AdSyncers.rewardSyncer = null;
        AdSyncers.nativeSyncer = null;
        AdSyncers.videoSyncer = null;
        ModuleDispatcher.getInstance().modules.removeIf(m -> m instanceof ModuleRecorder);
    }
}
