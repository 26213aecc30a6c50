package app.ui.dialog.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ex.gkbb.vivo.GameActivity;
import com.ex.gkbb.vivo.R;
import com.ex.gkbb.vivo.stub.LocalServer;
import com.ex.gkbb.vivo.stub.UpdateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.cache.work.CacheManager;

import static org.robolectric.Shadows.shadowOf;

/** The update check from GameActivity's button, the dialog's four buttons and the delayed check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of StartTest, so one LocalServer serves both
public class UpdateCheckTest {
    private final List<String> calls = new ArrayList<>();
    private GameActivity activity;

    /** Records what the dialog's buttons ask of the checker and of the download queue. */
    private class Recorder extends UpdateChecker {
        @Override
        public void startUpdate(android.app.Activity a, String msg, UpdateInfo info, TextView v, ProgressBar bar, int option) {
            calls.add("startUpdate " + info.getUrl());
        }

        @Override
        public void showUpdateDialog(android.app.Activity a, String msg, UpdateInfo info, TextView t, TextView m, ProgressBar bar, int option) {
            calls.add("showUpdateDialog " + (t.getId() == R.id.tv_left_btn));
        }
    }

    @Before
    public void setUp() {
        UpdateServer.latest = 2;
        UpdateServer.level = 2;
        UpdateServer.mode = 0;
        UpdateServer.forced = false;
        UpdateChecker.instance = new Recorder();
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        UpdateServer.start();
    }

    @After
    public void tearDown() {
        UpdateChecker.instance = null;
    }

    /** Waits for the update info, then runs what the checker handed to the main thread. */
    private static void awaitInfo() throws InterruptedException {
        for (int i = 0; i < 300 && UpdateChecker.getInstance().info == null; i++) Thread.sleep(10);
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
    }

    private Dialog check(boolean force) throws InterruptedException {
        UpdateChecker.getInstance().info = null;
        UpdateChecker.getInstance().check(activity, force);
        awaitInfo();
        UpdateChecker.getInstance().cacheManager = new CacheManager(activity) {
            @Override
            public void save(String url) {
                calls.add("save " + url);
            }
        };
        return ShadowDialog.getLatestDialog();
    }

    private void pressUpdate() throws InterruptedException {
        LinearLayout buttons = activity.getButtons();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button b = (Button) buttons.getChildAt(i);
            if (b.getText().toString().equals("Update")) b.performClick();
        }
        awaitInfo();
    }

    @Test
    public void updateButtonOpensTheDialog() throws Exception {
        UpdateChecker.instance = null;
        pressUpdate();
        assertTrue(LocalServer.REQUESTS.contains("GET /update?package=com.ex.gkbb.vivo&version=1 "));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theInstalledVersionGetsNoUpdateAndNoDialog() throws Exception {
        UpdateServer.latest = 1;
        pressUpdate();
        assertTrue(ShadowLog.getLogsForTag("UpdateChecker").stream().anyMatch(l -> l.msg.startsWith("no update")));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutAnUpdateServerTheCheckIsSkipped() {
        String server = UpdateChecker.url;
        UpdateChecker.url = "";
        try {
            UpdateChecker.getInstance().check(activity, true);
        } finally {
            UpdateChecker.url = server;
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void optionalUpdateConfirmsOrDismisses() throws Exception {
        Dialog dialog = check(true);
        dialog.findViewById(R.id.tv_left_btn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(calls.get(0).startsWith("startUpdate http://127.0.0.1:"));

        dialog = check(true);
        dialog.findViewById(R.id.tv_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(calls.get(1).startsWith("save http://127.0.0.1:"));
    }

    @Test
    public void forcedUpdateDownloadsOnTheDialogOrExits() throws Exception {
        UpdateServer.level = 1;
        UpdateServer.forced = true;
        Dialog dialog = check(true);
        dialog.findViewById(R.id.tv_left_btn).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("showUpdateDialog true", calls.get(0));

        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(R.id.tv_right_btn).performClick();
        } catch (SecurityException e) {
            calls.add(e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(calls.get(1).startsWith("save "));
        assertEquals("exit 0", calls.get(2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDownloadedApkIsHandedOnToBeInstalled() throws Exception {
        UpdateChecker.instance = new UpdateChecker();
        UpdateServer.level = 1;
        TextView button = check(true).findViewById(R.id.tv_left_btn);
        File apk = new File(activity.getExternalCacheDir(), "app.apk");
        apk.createNewFile();
        button.setTag(apk.getPath());
        button.performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.ex.gkbb.vivo.fileprovider/external_cache/app.apk", install.getDataString());
    }

    @Test
    public void storeAndWebModesOpenTheirPageInstead() throws Exception {
        UpdateServer.level = 1;
        UpdateServer.mode = 1;
        check(true).findViewById(R.id.tv_left_btn).performClick();
        assertEquals("market://details?id=com.ex.gkbb.vivo", shadowOf(activity).getNextStartedActivity().getDataString());

        UpdateServer.latest = 2;
        UpdateServer.level = 2;
        UpdateServer.mode = 2;
        check(true).findViewById(R.id.tv_left_btn).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/update/app.apk"));
        assertTrue(calls.isEmpty());
    }

    @Test
    public void aCheckThatIsNotForcedShowsTheDialogLater() throws Exception {
        assertNull(check(false));
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
