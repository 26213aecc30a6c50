package com.vivo.mobilead.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.AdManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app-ad downloads under way, one {@link DownloadTask} per app package, and the receiver that
 * tells a task when its app has been installed.
 */
public class DownloadCenter {
    private static final DownloadCenter INSTANCE = new DownloadCenter();
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final Map<String, Callback> listeners = new ConcurrentHashMap<>();
    private BroadcastReceiver receiver;

    public interface Callback {
        void onReceive(Context context, Intent intent);
    }

    public static DownloadCenter getInstance() {
        return INSTANCE;
    }

    /** The download task of the ad's app, made on first use. */
    public DownloadTask getTask(AdItem item) {
        String key = item.getAppInfo() == null ? "" : item.getAppInfo().getDownloadKey();
        return tasks.computeIfAbsent(key, k -> new DownloadTask(item));
    }

    public void removeTask(String key) {
        if (key != null) {
            tasks.remove(key);
        }
    }

    public void addListener(String key, Callback callback) {
        if (key != null && callback != null) {
            listeners.put(key, callback);
        }
    }

    public void removeListener(String key) {
        if (key != null) {
            listeners.remove(key);
        }
    }

    /** Listens for installed packages (once). */
    public synchronized void registerReceiver() {
        Context context = AdManager.getInstance().getContext();
        if (receiver != null || context == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Uri data = intent.getData();
                Callback callback = data == null ? null : listeners.remove(data.getSchemeSpecificPart());
                if (callback != null) {
                    callback.onReceive(context, intent);
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
