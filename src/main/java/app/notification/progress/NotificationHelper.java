/*
 * Posts and updates one Android notification per download key, keeping per-key state in maps.
 * showNotification hashes the key into a numeric id, builds either a custom-layout progress
 * notification (type 2) or a standard one, stores the builder and any RemoteViews under the key,
 * and posts it. updateProgress and showComplete fetch that stored builder and id to re-post the
 * same notification, taking the custom-layout or standard path by whether RemoteViews were stored.
 * showComplete also records the finished file, which getFile returns and cancelByTag drops. A key
 * must go through showNotification first, or the update calls do nothing.
 */
package app.notification.progress;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.downloads.DownloadReceiver;
import com.ex.gkbb.vivo.R;

import java.io.File;
import java.util.HashMap;

import app.common.text.codec.strings.StringDecryptorB;
import app.common.text.codec.strings.StringDecoder2;

public class NotificationHelper {
    public NotificationManager notificationManager;
    public NotificationCompat.Builder builder;
    public Notification notification;
    public static NotificationHelper instance;
    /**
     * Overwritten by every buildProgressNotification call, so it only describes the most recently
     * built progress notification; per-key views live in the views map.
     */
    public RemoteViews customViews;
    public int smallIconRes = R.drawable.bzf;
    /**
     * Maps each key to its notification id, stored as a decimal string and parsed back with
     * Integer.parseInt before notify or cancel.
     */
    public HashMap<String, String> notificationIds;
    public Context context;
    public HashMap<String, File> files;
    public HashMap<String, NotificationCompat.Builder> builders;
    public HashMap<String, RemoteViews> views;

    public NotificationHelper(Context mContext) {
        // The service name is a string decoded at runtime; the cast means it has to resolve to the
        // notification service.
        notificationManager = (NotificationManager) mContext.getSystemService(StringDecoder2.dbHelper(new byte[]{}, 245));
        context = mContext;
        notificationIds = new HashMap<>();
        files = new HashMap<>();
        builders = new HashMap<>();
        views = new HashMap<>();
    }

    /**
     * Returns one shared helper; the context of the first call is kept, and later context
     * arguments are ignored.
     */
    public static NotificationHelper getInstance(Context mContext) {
        if (instance == null) {
            instance = new NotificationHelper(mContext);
        }
        return instance;
    }

    public void showNotification(String title, String desc, String key, int requestCode, int typeDownload) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Ids are derived from the key, so the same key always maps to the same notification and
        // reposting replaces it instead of adding a second one.
        int id = toNotificationId(key);
        notificationIds.put(key, String.valueOf(id));
        // Only type 2 gets the custom progress layout; 1, 3 and any other value all build the
        // standard notification.
        switch (typeDownload) {
            case 1:
                builder = buildStandardNotification(context, id, title, desc, key, smallIconRes, requestCode);
                break;
            case 2:
                builder = buildProgressNotification(context, id, title, desc, key, smallIconRes, requestCode);
                break;
            case 3:
                builder = buildStandardNotification(context, id, title, desc, key, smallIconRes, requestCode);
                break;
            default:
                builder = buildStandardNotification(context, id, title, desc, key, smallIconRes, requestCode);
        }
        builders.put(key, builder);
        // The customViews field is captured here, right after the build, because the next progress
        // build replaces it; null marks the key as using the standard layout.
        views.put(key, typeDownload == 2 ? customViews : null);
        notification = builder.build();
        // Clears anything already shown under this id before posting the fresh notification.
        cancelNotification(id);
        notificationManager.notify(id, notification);
    }


    public final NotificationCompat.Builder buildProgressNotification(Context context, int id, String title, String desc, String key, int smallIcon, int requestCode) {
        // Sets the layout's icon, title and description; updateProgress and showComplete later
        // toggle the description and progress bar in this same RemoteViews.
        customViews = new RemoteViews(context.getPackageName(), R.layout.yo);
        customViews.setImageViewResource(R.id.xfm, smallIcon);
        customViews.setTextViewText(R.id.gy5, title);
        customViews.setTextViewText(R.id.kbc, desc);
        Intent cancelIntent = new Intent(context, DownloadReceiver.class);
        cancelIntent.setAction(StringDecryptorB.name(new byte[]{}, 168));
        cancelIntent.putExtra(StringDecryptorB.name(new byte[]{}, 6), requestCode);
        cancelIntent.putExtra(StringDecoder2.dbHelper(new byte[]{}, 110), id);
        cancelIntent.putExtra(StringDecoder2.dbHelper(new byte[]{}, 224), key);
        // Using the notification id as the request code keeps each key's PendingIntent distinct,
        // and FLAG_UPDATE_CURRENT refreshes the extras if one already exists for that id.
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(context, id, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Each notification gets its own channel named by its id, at minimum importance with
            // sound and vibration turned off.
            NotificationChannel channel = new NotificationChannel(String.valueOf(id), title, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(desc);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(desc)
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(id))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIcon))
                .setContentIntent(cancelPendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCustomContentView(customViews)
                .setContent(customViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);
    }


    /**
     * Same intent and channel setup as the progress variant, but with the default text layout and
     * alerting only once, so repeated progress posts stay silent.
     */
    public final NotificationCompat.Builder buildStandardNotification(Context context, int id, String title, String desc, String key, int smallIcon, int requestCode) {
        Intent cancelIntent = new Intent(context, DownloadReceiver.class);
        cancelIntent.setAction(StringDecryptorB.name(new byte[]{}, 105));
        cancelIntent.putExtra(StringDecryptorB.name(new byte[]{}, 238), requestCode);
        cancelIntent.putExtra(StringDecryptorB.name(new byte[]{}, 131), id);
        cancelIntent.putExtra(StringDecoder2.dbHelper(new byte[]{}, 238), key);
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(context, id, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(id), title, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(desc);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(desc)
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIcon))
                .setContentIntent(cancelPendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }

    // ELF-style hash over the raw bytes
    public long computeHash(byte[] x) {
        long h = 0;
        // Each byte is shifted in four bits at a time; any bits at position 28 or above are folded
        // back into bits 4 to 8 and then cleared, so h stays below 2^28. Example "ab": 97, then
        // (97 << 4) + 98 = 1650.
        for (int i = 0, len = x.length; i < len; i++) {
            h = (h << 4) + (x[i] & 0xff);
            long high = ~0xfffffffL & h;
            if (high != 0) {
                h = h ^ (high >> 24) ^ high;
            }
        }
        return h;
    }

    public final int toNotificationId(String name) {
        byte[] bytes = name.getBytes();
        long code = computeHash(bytes);
        // Masking with ~0L leaves the value unchanged; since the hash is below 2^28, the int cast
        // keeps it non-negative.
        long result = code & ~0L;
        return (int) result;
    }

    public void cancelNotification(int id) {
        if (notificationManager != null) {
            notificationManager.cancel(id);
            notificationIds.remove(String.valueOf(id));
        }
    }

    public void updateProgress(int progress, String key) {
        NotificationCompat.Builder builder = builders.get(key);
        RemoteViews customViews = views.get(key);
        if (notificationManager != null && builder != null) {
            // A stored RemoteViews means the custom layout: the progress bar replaces the
            // description text, with a maximum of 100.
            if (customViews != null) {
                customViews.setViewVisibility(R.id.ubq, View.VISIBLE);
                customViews.setViewVisibility(R.id.kbc, View.GONE);
                customViews.setProgressBar(R.id.ubq, 100, progress, false);
            } else {
                // Cập nhật nội dung và tiến trình của notification
                builder.setContentText(progress + StringDecryptorB.name(new byte[]{}, 71));
                builder.setProgress(100, progress, false);
                // At 100 or more, the percentage text is replaced by a separate decoded message.
                if (progress >= 100) {
                    builder.setContentText(StringDecryptorB.name(new byte[]{}, 21));
                }
            }
            // Tải lại notification
            String notificationId = notificationIds.get(key);
            if (!TextUtils.isEmpty(notificationId)) {
                notificationManager.notify(Integer.parseInt(notificationId), builder.build());
            }
        }
    }

    public void cancelByTag(String tag) {
        if (notificationManager == null) return;
        String id = notificationIds.get(tag);
        if (!TextUtils.isEmpty(id)) {
            notificationManager.cancel(Integer.parseInt(id));
            notificationIds.remove(tag);
        }
        // The stored file is dropped even when no notification id was recorded for the tag.
        files.remove(tag);
    }

    public void showComplete(File file, String key) {
        NotificationCompat.Builder builder = builders.get(key);
        RemoteViews customViews = views.get(key);
        if (notificationManager != null && builder != null) {
            if (customViews != null) {
                customViews.setViewVisibility(R.id.ubq, View.GONE);
                customViews.setTextViewText(R.id.gy5, StringDecoder2.dbHelper(new byte[]{}, 7));
                customViews.setViewVisibility(R.id.kbc, View.VISIBLE);
                customViews.setProgressBar(R.id.ubq, 100, 100, false);
            } else {
                builder.setContentText(StringDecryptorB.name(new byte[]{}, 170));
                builder.setProgress(100, 100, false); // Tiến trình là 100% khi hoàn thành
            }

            // Used only when the key has no recorded id; a recorded id overrides it.
            String notificationId = StringDecryptorB.name(new byte[]{}, 189); // Giá trị mặc định khi không tìm thấy hoặc không có tag
            if (notificationIds != null) {
                if (!TextUtils.isEmpty(key) && notificationIds.containsKey(key)) {
                    notificationId = notificationIds.get(key);
                }
            }
            // Cập nhật thông báo
            if (!TextUtils.isEmpty(notificationId)) {
                notificationManager.notify(Integer.parseInt(notificationId), builder.build());
            }
            // The file is only recorded when a builder exists, so getFile returns it only for keys
            // that were shown first.
            files.put(key, file);
        }
    }


    public File getFile(String key) {
        // Returns null until showComplete records a file for the key, and again after cancelByTag.
        return files.get(key);
    }
}
