package com.qq.e.comm.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.qq.e.comm.plugin.util.CacheCleaner;
import com.qq.e.comm.plugin.util.ForegroundMonitor;
import com.qq.e.comm.plugin.util.PluginRollout;
import com.qq.e.comm.plugin.util.SdkInitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The plugin's start-up as the SDK's init runs it, and the rules of its parts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of StartTest, which holds the one LocalServer
public class GdtStartUpTest {

    @Test
    public void startUpReportsTracksTrimsAndCatchesCrashes() throws Exception {
        Application app = appWithCacheFile("old.bin", 2 << 20, 3 * 3600_000L);
        File fresh = cacheFile(app, "fresh.bin", 1024, 0);
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        GdtTestSupport.start(1);
        // package visibility is not declared: reported at once, with the consent states batched before it
        assertNotNull(GdtTestSupport.request("POST /gdt/report", "\"id\":1130005"));
        assertNotNull(SdkInitHelper.getInitPair());
        // cache trimming: over the 1 MB limit, files older than 1 hour go first
        for (int i = 0; i < 100 && new File(root(app), "old.bin").exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(new File(root(app), "old.bin").exists());
        assertTrue(fresh.exists());
        // lifecycle and foreground tracking
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(ForegroundMonitor.getInstance().isForeground());
        // crash capture is installed 3 s after start-up, chained to the previous handler
        for (int i = 0; i < 250 && Thread.getDefaultUncaughtExceptionHandler() == before; i++) {
            Thread.sleep(20);
        }
        assertNotSame(before, Thread.getDefaultUncaughtExceptionHandler());
        activity.finish();
    }

    @Test
    public void installTimesOfConfiguredPackagesAreReportedAtStartUp() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        GdtTestSupport.start("{\"\":\"" + app.getPackageName() + "\"}");
        assertNotNull(GdtTestSupport.request("POST /gdt/report", "\"id\":1006"));
    }

    @Test
    public void grayReleaseSavesTheVersionTagOnlyForDevicesInThePercentage() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        GdtTestSupport.start(1);
        GdtTestSupport.request("\"id\":1130005"); // the start-up's own roll-out (no device id: cleared) is done
        // device-41 hashes to 20, device-59 to 59; the percentage is read once per process; set here so that the test does not depend on test order
        java.lang.reflect.Field percent = PluginRollout.class.getDeclaredField("rolloutPercent");
        percent.setAccessible(true);
        percent.set(null, 50);
        PluginRollout.getInstance().applyRollout("device-41");
        assertTrue(app.getSharedPreferences("", 0).getString("", "").startsWith("4.540"));
        PluginRollout.getInstance().applyRollout("device-59");
        assertEquals("", app.getSharedPreferences("", 0).getString("", ""));
    }

    @Test
    public void cacheUnderTheLimitIsLeftAlone() throws Exception {
        Application app = appWithCacheFile("small.bin", 1024, 3 * 3600_000L);
        GdtTestSupport.start(1);
        new CacheCleaner().runTrim();
        assertTrue(new File(root(app), "small.bin").exists());
    }

    /** The plugin's cache root (its sub-directory names are hidden, here empty). */
    private static File root(Application app) {
        return app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
    }

    private static Application appWithCacheFile(String name, int size, long age) throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        cacheFile(app, name, size, age);
        return app;
    }

    private static File cacheFile(Application app, String name, int size, long age) throws Exception {
        File f = new File(root(app), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        f.setLastModified(System.currentTimeMillis() - age);
        return f;
    }
}
