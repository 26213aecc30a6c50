package com.vivo.mobilead.cache;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.vivo.mobilead.manager.AdManager;

/** The notification that shows an app ad's download progress. */
public class DeviceCheckUtils {
    private static final DeviceCheckUtils INSTANCE = new DeviceCheckUtils();
    private static final String CHANNEL = "ad_download";
    private static final int NOTIFICATION_ID = 0x5ad1;

    public static DeviceCheckUtils getInstance() {
        return INSTANCE;
    }

    public void updateNotification(long percent, String appName) {
        NotificationManager nm = manager();
        if (nm == null) {
            return;
        }
        Context context = AdManager.getInstance().getContext();
        nm.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(appName)
                .setProgress(100, (int) percent, false)
                .setOngoing(true)
                .build();
        nm.notify(NOTIFICATION_ID, notification);
    }

    public void cancelNotification() {
        NotificationManager nm = manager();
        if (nm != null) {
            nm.cancel(NOTIFICATION_ID);
        }
    }

    private static NotificationManager manager() {
        Context context = AdManager.getInstance().getContext();
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
