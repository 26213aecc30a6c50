package com.vivo.mobilead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.ex.gkbb.vivo.GameActivity;
import com.ex.gkbb.vivo.stub.AdServer;
import com.ex.gkbb.vivo.stub.LocalServer;
import com.vivo.ad.model.AdItem;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache.DownloadCacheManager;
import com.vivo.mobilead.cache.DownloadCenter;
import com.vivo.mobilead.cache.DownloadTask;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.thread.ThreadUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** App-ad downloads: a click on an app ad starts one, the task's states, and the download cache's housekeeping. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of StartTest, whose LocalServer holds the port
public class AdDownloadTest {
    private GameActivity activity;

    @Before
    public void start() {
        AdServer.register();
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        for (DownloadInfo info : DownloadManager.getInstance().queryDownloads(null, null, null)) {
            DownloadManager.getInstance().cancel(info.getId());
        }
    }

    @Test
    public void appAdDownloadTaskFollowsTheDownloadStatus() throws Exception {
        DownloadTask task = DownloadCenter.getInstance().getTask(new AdItem(new JSONObject(AdServer.APP_AD)));
        assertEquals(1, task.getButtonState());
        task.setStatusAndRefresh(192);
        assertEquals(3, task.getButtonState());
        task.setStatusAndRefresh(193);
        assertEquals(2, task.getButtonState());
        // a finished download whose file is not the announced size is dropped and retried later
        task.updateStatus(200);
        assertEquals(5, task.getButtonState());
        assertFalse(task.isDownloaded(200));
    }

    @Test
    public void aClickOnAnAppAdStartsItsDownload() throws Exception {
        VivoNativeExpressView view = new VivoNativeExpressView(activity);
        List<String> clicks = new ArrayList<>();
        view.render(new AdItem(new JSONObject(AdServer.APP_AD.replace("com.example.app", "com.example.click"))),
                new UnifiedVivoNativeExpressAdListener() {
                    public void onAdReady(VivoNativeExpressView v) { }
                    public void onAdShow(VivoNativeExpressView v) { }
                    public void onAdClick(VivoNativeExpressView v) { clicks.add("click"); }
                    public void onAdClose(VivoNativeExpressView v) { }
                    public void onAdFailed(VivoAdError error) { }
                });
        view.getChildAt(0).performClick();
        assertEquals(1, clicks.size());
        // the task hands its download to the download manager, which gets no URL (the column names are hidden)
        AdRequestsTest.await(() -> ShadowLog.getLogsForTag("DownloadManager").stream()
                .anyMatch(l -> l.msg.endsWith("=com.example.click")));
    }

    @Test
    public void aDownloadPausedBeforeItRunsWaitsForItsResume() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "paused.apk");
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_URI, LocalServer.BASE + AdServer.APK);
        values.put(Downloads.Impl.COLUMN_DESTINATION, file.getPath());
        long id = DownloadManager.getInstance().start(values);
        DownloadManager.getInstance().pause(id);
        Thread.sleep(500);
        DownloadInfo info = DownloadManager.getInstance().queryDownloads(null, null, null).get(0);
        assertTrue(Downloads.Impl.isStatusPause(info.getStatus()));
        DownloadManager.getInstance().resume(id);
        AdRequestsTest.await(() -> Downloads.Impl.isStatusSuccess(info.getStatus()));
        assertEquals(AdServer.APK_BYTES.length, file.length());
    }

    @Test
    public void workPostedToTheSharedWorkThreadBeforeEarlierWorkRanAllRuns() throws Exception {
        List<String> ran = new CopyOnWriteArrayList<>();
        ThreadUtils.postWorkDelayed(() -> ran.add("first"), 100);
        ThreadUtils.postWorkDelayed(() -> ran.add("second"), 100);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        AdRequestsTest.await(() -> ran.size() == 2);
    }

    @Test
    public void housekeepingKeepsTheFiveNewestDownloads() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        List<File> files = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            File file = new File(dir, "app" + i + ".apk");
            files.add(file);
            ContentValues values = new ContentValues();
            values.put(Downloads.Impl.COLUMN_URI, LocalServer.BASE + AdServer.APK);
            values.put(Downloads.Impl.COLUMN_DESTINATION, file.getPath());
            DownloadManager.getInstance().start(values);
        }
        AdRequestsTest.await(() -> DownloadManager.getInstance().queryDownloads(null, null, null).stream()
                .allMatch(d -> Downloads.Impl.isStatusSuccess(d.getStatus())));
        assertEquals(AdServer.APK_BYTES.length, files.get(6).length());
        DownloadCacheManager.cleanExpiredDownloads();
        List<DownloadInfo> kept = DownloadManager.getInstance().queryDownloads(null, null, null);
        assertEquals(5, kept.size());
        assertEquals(files.get(2).getPath(), kept.get(0).getFileName());
        assertFalse(files.get(0).exists());
        assertFalse(files.get(1).exists());
        assertTrue(files.get(2).exists());
    }
}
