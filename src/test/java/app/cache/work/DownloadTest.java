package app.cache.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.startup.InitializationProvider;

import com.downloads.DownloadReceiver;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.notification.progress.NotificationHelper;

/** The download's events reaching CacheManager's listeners, and its notification with the cancel action. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void progressCompletionAndFailureReachTheListener() {
        CacheManager manager = new CacheManager(app);
        List<String> seen = new ArrayList<>();
        manager.addListener(7L, e -> seen.add(e.getState() + " " + e.getProgress() + " " + e.getLabel()));
        EventBus.getDefault().post(new DownloadEvent(7L, 1, 40, 4096L));
        EventBus.getDefault().post(new DownloadEvent(8L, 1, 90, 9999L));
        EventBus.getDefault().post(new DownloadEvent(7L, 2, "/cache/app.apk"));
        EventBus.getDefault().post(new DownloadEvent(7L, 3, 7, "timeout"));
        EventBus.getDefault().unregister(manager);
        assertEquals(List.of("1 40 null", "2 0 /cache/app.apk", "3 7 timeout"), seen);
    }

    @Test
    public void theNotificationShowsProgressAndItsCancelActionStopsTheDownload() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class); // WorkManager's start, as the system does
        String url = "http://127.0.0.1/update/app.apk";
        NotificationHelper.instance = null;
        CacheManager.instance = null;
        NotificationManager system = app.getSystemService(NotificationManager.class);
        NotificationHelper helper = NotificationHelper.getInstance(app);
        helper.notificationManager = system; // the service's name is a hidden string
        CacheManager manager = CacheManager.getInstance(app);
        manager.showNotificationFlags.put(url, true);
        manager.openWhenDoneFlags.put(url, true);

        helper.showNotification("Update", "app.apk", url, 1, 1);
        helper.updateProgress(40, url);
        Notification shown = shadowOf(system).getAllNotifications().get(0);
        assertEquals(40, shown.extras.getInt(NotificationCompat.EXTRA_PROGRESS));
        helper.showComplete(new File("/cache/app.apk"), url);
        assertEquals(100, shadowOf(system).getAllNotifications().get(0).extras.getInt(NotificationCompat.EXTRA_PROGRESS));

        Intent cancel = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(DownloadReceiver.class.getName(), cancel.getComponent().getClassName());
        new DownloadReceiver().onReceive(app, cancel);
        assertTrue(shadowOf(system).getAllNotifications().isEmpty());
        assertFalse(manager.showNotificationFlags.containsKey(url));
        helper.updateProgress(60, url); // a late progress event does not bring it back
        assertTrue(shadowOf(system).getAllNotifications().isEmpty());
    }

    @Test
    public void aNotificationOfTypeThreeShowsItsOwnTitle() {
        NotificationHelper.instance = null;
        NotificationManager system = app.getSystemService(NotificationManager.class);
        NotificationHelper helper = NotificationHelper.getInstance(app);
        helper.notificationManager = system;
        helper.showNotification("Update", "app.apk", "http://127.0.0.1/update/app.apk", 1, 3);
        Notification shown = shadowOf(system).getAllNotifications().get(0);
        assertEquals("Update", shown.extras.getString(NotificationCompat.EXTRA_TITLE));
    }

    @Test
    public void twoDownloadsAtOnceKeepEachTheirOwnNotification() {
        NotificationHelper.instance = null;
        NotificationManager system = app.getSystemService(NotificationManager.class);
        NotificationHelper helper = NotificationHelper.getInstance(app);
        helper.notificationManager = system;
        String first = "http://127.0.0.1/update/app.apk", second = "http://127.0.0.1/update/other.apk";
        helper.showNotification("Update", "app.apk", first, 1, 1);
        helper.showNotification("Other", "other.apk", second, 2, 1);
        helper.updateProgress(40, first);
        Notification shown = shadowOf(system).getNotification(helper.toNotificationId(first));
        assertEquals("Update", shown.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals(40, shown.extras.getInt(NotificationCompat.EXTRA_PROGRESS));
    }
}
