package com.ex.gkbb.vivo.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;

import com.ex.gkbb.vivo.GameActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import ad.sdk.bridge.EventReporter;
import app.core.ad.display.StartupAds;
import app.core.lifecycle.DeeplinkManager;
import sdk.core.base.base.lib.ModuleDispatcher;
import sdk.core.base.lib.core.AdSyncers;

/** Activity lifecycle: GameActivity reaches the boot's dispatch and the lifecycle delegate, which reports the game event. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    private final Boot.Recorder splash = new Boot.Recorder();
    private final Boot.Recorder nativeAd = new Boot.Recorder();

    @Before
    public void setUp() {
        AdSyncers.splashSyncer = splash;
        AdSyncers.nativeSyncer = nativeAd;
    }

    @After
    public void tearDown() {
        Boot.clearSlots();
    }

    @Test
    public void lifecycleReachesDispatchAndDelegate() {
        ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class).create();
        GameActivity activity = c.get();
        assertEquals(Lifecycle.State.CREATED, activity.getLifecycle().getCurrentState());
        assertEquals(4, EventReporter.lastLevel);
        assertNotEquals(0, EventReporter.getStartTime());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        c.start().resume();
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        c.pause();
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility());
        c.stop().destroy();
        assertEquals(Lifecycle.State.DESTROYED, activity.getLifecycle().getCurrentState());
        assertEquals(Arrays.asList("activityCreate", "activityResume", "activityPause", "activityDestroy"), splash.calls);
        assertTrue(nativeAd.calls.containsAll(Arrays.asList("activityCreate", "activityResume", "activityPause")));
        assertFalse(nativeAd.calls.contains("activityDestroy"));
    }

    @Test
    public void coreModulesGetTheDestroyTheResultsAndTheNewIntents() {
        Boot.ModuleRecorder module = new Boot.ModuleRecorder();
        ModuleDispatcher.getInstance().register(module);
        MobclickAgent.RECORDED.clear();
        ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class).setup();
        Intent request = new Intent(Intent.ACTION_PICK);
        c.get().startActivityForResult(request, 7);
        shadowOf(c.get()).receiveResult(request, Activity.RESULT_OK, null);
        c.newIntent(new Intent(c.get(), GameActivity.class));
        c.pause().stop().destroy();
        assertTrue(module.calls.containsAll(Arrays.asList("activityResult 7", "newIntent", "activityDestroy")));
        assertTrue(MobclickAgent.RECORDED.contains("kill"));
    }

    @Test
    public void levelsAreReportedOnceAndOnlyUpwards() {
        EventReporter.lastLevel = -1;
        EventReporter.reportLevel(2);
        EventReporter.reportLevel(1);
        assertEquals(2, EventReporter.lastLevel);
        EventReporter.reportLevel(3);
        assertEquals(3, EventReporter.lastLevel);
    }

    @Test
    public void deeplinkIntentReachesBootAndHidesStartAds() {
        ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class).setup();
        Activity activity = c.get();
        app.core.lifecycle.LifecycleDelegate delegate = new app.core.lifecycle.LifecycleDelegate(c.get());
        StartupAds codec = StartupAds.getInstance();
        codec.started = false;
        delegate.showAdIfAllowed(false);
        assertFalse(codec.started);
        delegate.showAdIfAllowed(true);
        assertTrue(codec.started);

        Intent intent = new Intent(activity, GameActivity.class).putExtra("from", "link")
                .setData(Uri.parse("game://open?level=7"));
        c.newIntent(intent);
        assertTrue(nativeAd.calls.contains("newIntent"));
        assertEquals(intent, activity.getIntent());
        assertEquals(1, DeeplinkManager.getInstance().getHideAdFlag());
        codec.started = false;
        delegate.showAdIfAllowed(true);
        assertFalse(codec.started);
    }
}
