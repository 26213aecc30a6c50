package com.vivo.mobilead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.ex.gkbb.vivo.GameActivity;
import com.vivo.mobilead.f.ActivityTracker;
import com.vivo.mobilead.f.PackageChangeReceiver;
import com.vivo.mobilead.util.message.BroadcastMessage;
import com.vivo.mobilead.util.message.MessageCenter;
import com.vivo.mobilead.util.message.MessageListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Foreground tracking, the post-install prompt and the message hub, with the SDK started from GameActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of StartTest, whose LocalServer holds the port
public class AdTrackingTest {
    private ActivityController<GameActivity> controller;
    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
    }

    @Test
    public void installedAppOfAnAdIsOfferedToOpen() throws Exception {
        assertTrue(ActivityTracker.getInstance().isResumed());
        assertEquals(controller.get(), ActivityTracker.getInstance().getCurrentActivity());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.app";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Example";
        shadowOf(app.getPackageManager()).installPackage(info);
        ActivityTracker.getInstance().addCacheEntry(info.packageName);
        // the package-added broadcast (its action is a hidden string)
        new PackageChangeReceiver().onReceive(app, new Intent("").setData(Uri.fromParts("package", info.packageName, null)));
        AdRequestsTest.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Example", shadowOf(dialog).getTitle().toString());
        controller.pause();
        assertTrue(ActivityTracker.getInstance().isPaused());
    }

    @Test
    public void aSecondInstanceOfAnActivityIsTheTopOneAndItsPauseIsTracked() {
        ActivityController<GameActivity> first = Robolectric.buildActivity(GameActivity.class).setup();
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<GameActivity> second = Robolectric.buildActivity(GameActivity.class).setup();
        second.pause();
        assertTrue(ActivityTracker.getInstance().isPaused());
        second.destroy();
        other.destroy();
        assertEquals("GameActivity", ActivityTracker.getInstance().getTopActivityName());
        first.destroy();
    }

    @Test
    public void messagesReachTheTopicsListenersOnlyWhileTheAppIsInFront() throws Exception {
        List<String> got = new CopyOnWriteArrayList<>();
        MessageListener listener = message -> got.add(message.getData());
        MessageCenter.getInstance().addListener("install", listener);
        MessageCenter.getInstance().activate("install");
        // the message's action and extra names are hidden strings
        app.sendBroadcast(new Intent("").putExtra("", "install"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, got.size());
        controller.pause();
        app.sendBroadcast(new Intent("").putExtra("", "install"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, got.size());
        MessageCenter.getInstance().removeListener(listener);
        assertFalse(MessageCenter.getInstance().hasListener("install", listener));
    }
}
