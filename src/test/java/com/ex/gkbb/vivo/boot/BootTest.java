package com.ex.gkbb.vivo.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ex.gkbb.vivo.GameActivity;
import com.ex.gkbb.vivo.TestApp;
import com.ex.gkbb.vivo.stub.BootServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;

import ad.sdk.bridge.AdTracker;
import ad.sdk.bridge.EventReporter;
import sdk.core.base.base.lib.AdConfig;
import sdk.core.base.base.lib.ModuleDispatcher;
import sdk.core.base.base.lib.SdkBoot;
import sdk.core.base.lib.core.AdSyncers;
import sdk.core.base.lib.core.AppRegistry;
import sdk.core.base.lib.core.channel.LocalCacheCallback;

/** Start: App boots the SDK core and its modules, GameActivity shows; and the boot's branches. */
@RunWith(RobolectricTestRunner.class)
public class BootTest {

    @After
    public void tearDown() {
        Boot.clearSlots();
    }

    @Test
    public void startBootsCoreAndModules() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TestApp);
        assertSame(RuntimeEnvironment.getApplication(), AdTracker.getInstance().getApplication());
        assertTrue(SdkBoot.applicationCreated && SdkBoot.initialized);
        BootServer.start();
        BootServer.TRACKED.clear();
        Boot.Recorder banner = new Boot.Recorder();
        Boot.ModuleRecorder module = new Boot.ModuleRecorder();
        AdSyncers.bannerSyncer = banner;
        ModuleDispatcher.getInstance().register(module);

        Application app = Boot.fresh();

        assertSame(app, AdTracker.getInstance().getApplication());
        assertSame(app, AppRegistry.instance.application);
        assertTrue(AdTracker.getInstance().isEnabled());
        assertEquals("local", AdTracker.getInstance().getAdAppId());
        assertEquals(Arrays.asList("stop", "attach", "create", "init"), banner.calls);
        assertEquals(Arrays.asList("attach", "create", "init"), module.calls);
        assertEquals(1, EventReporter.lastLevel);
        assertNotEquals(0, adsdk.core.boot.AdStartup.startTime);
        for (int i = 0; i < 100 && !BootServer.TRACKED.contains("id=local"); i++) Thread.sleep(20);
        assertTrue(BootServer.TRACKED.contains("id=local"));

        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertSame(activity, AdTracker.getTracker().getActivity());
        assertTrue(banner.calls.containsAll(Arrays.asList("activityCreate", "activityResume")));
        assertTrue(module.calls.containsAll(Arrays.asList("activityCreate", "activityResume")));
    }

    @Test
    public void appAttachRunsTheBootOncePerProcess() {
        Boot.reset();
        TestApp app = new TestApp();
        app.attachAsApp(RuntimeEnvironment.getApplication().getBaseContext());
        assertSame(app, ModuleDispatcher.getInstance().getApplication());
        TestApp second = new TestApp();
        second.attachAsApp(RuntimeEnvironment.getApplication().getBaseContext());
        assertSame(app, ModuleDispatcher.getInstance().getApplication());
        Boot.fresh();
    }

    @Test
    public void videoModuleHoldsTheAdsUntilItsCacheIsReady() {
        LocalCacheCallback video = new LocalCacheCallback();
        Boot.Recorder interstitial = new Boot.Recorder();
        AdSyncers.videoSyncer = video;
        AdSyncers.interstitialSyncer = interstitial;
        Application app = Boot.fresh();
        assertFalse(interstitial.calls.contains("init"));
        ShadowLooper.idleMainLooper();
        assertTrue(interstitial.calls.contains("init"));
        assertTrue(new File(app.getCacheDir(), "video").isDirectory());
        assertTrue(AdTracker.getInstance().isEnabled());
    }

    @Test
    public void bannerStartsOnlyWithAValidConfig() {
        Boot.Recorder banner = new Boot.Recorder();
        Boot.Recorder interstitial = new Boot.Recorder();
        Boot.fresh();
        AdSyncers.bannerSyncer = banner;
        AdSyncers.interstitialSyncer = interstitial;
        SdkBoot.initialized = false;
        SdkBoot.init(RuntimeEnvironment.getApplication(), new AdConfig(""));
        assertFalse(banner.calls.contains("init"));
        assertTrue(interstitial.calls.contains("init"));
    }

    @Test
    public void activityBeforeInitIsReplayedAfterIt() {
        Boot.fresh();
        Boot.Recorder splash = new Boot.Recorder();
        AdSyncers.splashSyncer = splash;
        SdkBoot.initialized = false;
        ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class).create();
        SdkBoot.dispatchActivityResume(c.get());
        assertSame(c.get(), SdkBoot.pendingActivity);
        assertTrue(splash.calls.isEmpty());
        SdkBoot.init(RuntimeEnvironment.getApplication(), new AdConfig("local"));
        assertNull(SdkBoot.pendingActivity);
        assertEquals(Arrays.asList("init", "activityCreate", "activityResume"), splash.calls);
    }

    @Test
    public void activitiesOnTheFilterListAreLeftAlone() throws Exception {
        SdkBoot.filteredActivities = new JSONArray("[\"\", \"gameactivity\"]");
        try {
            assertFalse(SdkBoot.isTargetActivity("com.ex.gkbb.vivo.GameActivity"));
            assertFalse(SdkBoot.isTargetActivity("Game"));
            assertTrue(SdkBoot.isTargetActivity("com.daldavel.SplashActivity"));
            SdkBoot.filteredActivities = null;
            assertTrue(SdkBoot.isTargetActivity("com.ex.gkbb.vivo.GameActivity"));
        } finally {
            SdkBoot.filteredActivities = null;
        }
    }
}
