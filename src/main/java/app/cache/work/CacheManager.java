/*
 * Schedules background downloads of URLs into cache folders through WorkManager and routes
 * progress events back to per-download listeners. add records per-URL notification and open flags,
 * fills in a missing title, then calls enqueue, which picks a target folder, derives a numeric id
 * from a hash of the URL, stores the request in pendingRequests and enqueues a CacheWorker job
 * named and tagged with that id. DownloadEvents posted on the default EventBus reach
 * onMessageEvent on the main thread and go to the listener registered for the event's id through
 * addListener. cancel finds a request by URL and removes its work, listener and flags, while
 * cancelWork drops only the work and listener for an id.
 */
package app.cache.work;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.config.asset.Logger;
import app.config.asset.JsonUtil;
import app.notification.progress.NotificationHelper;
import app.util.strings.StringDecoder;
import app.util.strings.StringDecoder2;

/**
 * 缓存下载管理.
 */
public class CacheManager {

    /**
     * 上下文.
     */
    public Context context;

    /**
     * Shared instance, created by getInstance on its first call; later calls return it whatever
     * context they pass.
     */
    public static CacheManager instance;

    /**
     * Requests keyed by download id; enqueue adds entries and only cancel removes them.
     */
    public HashMap<Long, DownloadRequest> pendingRequests;
    /**
     * Keyed by URL; in this class add writes it and cancel removes the entry.
     */
    public HashMap<String, Boolean> openWhenDoneFlags;
    /**
     * Keyed by URL; cancel reads it to decide whether to also cancel the notification tagged with
     * that URL.
     */
    public HashMap<String, Boolean> showNotificationFlags;
    /**
     * Listeners keyed by download id, so one listener per id; addListener for an existing id
     * replaces the old one.
     */
    public HashMap<Long, CacheListener> listeners;

    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    public CacheManager(Context context) {
        this.context = context;
        this.pendingRequests = new HashMap<Long, DownloadRequest>();
        this.openWhenDoneFlags = new HashMap<String, Boolean>();
        this.showNotificationFlags = new HashMap<String, Boolean>();
        this.listeners = new HashMap<>();
        // Registration here is what lets onMessageEvent receive DownloadEvents; nothing in this
        // class unregisters it.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(DownloadEvent event) {
        if (event != null) {
            // Events whose id has no registered listener are dropped.
            CacheListener cl = listeners.get(event.getId());
            if (cl != null) {
                cl.onEvent(event);
            }
        }
    }

    /**
     * 获取cache的存放自定义目录地址.
     */
    public final String getCacheDirPath(@NonNull Context context) {
        StringBuilder builder = new StringBuilder();
        File downloadDir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache directory is used instead.
        if (downloadDir == null) {
            builder.append(context.getCacheDir().getPath());
        } else {
            builder.append(downloadDir.getPath());
        }
        builder.append(StringDecoder2.decode(new byte[]{}, 106));
        String defaultCachePath = builder.toString();
        return defaultCachePath;
    }

    /**
     * 缓存下载.
     *
     * @param item 缓存项  .
     * @return 缓存的id.
     */
    public final long enqueue(DownloadRequest item) {
        String title = DownloadRequest.getTitle(item);
        String folder = DownloadRequest.getFolder(item);
        String url = DownloadRequest.getUrl(item);
        String labelPreffix = "";
        // When the URL contains the marker, the label is the text after the last separator; if
        // that separator is absent, lastIndexOf gives -1 and the +1 makes substring start at 0,
        // taking the whole URL.
        if (url.indexOf(StringDecoder2.decode(new byte[]{}, 240)) != -1) {
            labelPreffix = url.substring(url.lastIndexOf(StringDecoder.decode(new byte[]{}, 93))+1);
        }

        if (labelPreffix.contains(StringDecoder2.decode(new byte[]{}, 152))) {
            // replaceAll treats its first argument as a regular expression and deletes every
            // match.
            labelPreffix = labelPreffix.replaceAll(StringDecoder.decode(new byte[]{}, 20), "");
        }

        // The label is built only for the log line below.
        String label = StringDecoder2.decode(new byte[]{}, 252) +labelPreffix;
        Logger.log(StringDecoder2.decode(new byte[]{}, 5), label);

        File cacheFolder;
        // An empty or null folder, including the default "", selects the directory from
        // getCacheDirPath; an empty labelPreffix makes cacheFolder that directory itself.
        if (!TextUtils.isEmpty(folder)) {
            cacheFolder = new File(folder, labelPreffix);
        } else {
            cacheFolder = new File(getCacheDirPath(context), labelPreffix);
        }
        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs();
        }
        // the id is the content hash truncated to an int
        long id = (int) NotificationHelper.getInstance(context).computeHash(url.getBytes());
        // Re-enqueuing a URL cancels its earlier work first, because KEEP below would otherwise
        // leave unfinished work with the same name in place and ignore the new request.
        if (pendingRequests.containsKey(id)) {
            cancelWork(id);
        }
        pendingRequests.put(id, item);
        // Input handed to CacheWorker: URL, target path, id, the notification and open flags,
        // priority, retries, title and tag.
        Data data = new Data.Builder().putString(StringDecoder2.decode(new byte[]{}, 43), url)
                .putString(StringDecoder2.decode(new byte[]{}, 111), cacheFolder.getPath())
                .putLong(StringDecoder2.decode(new byte[]{}, 239), id).putBoolean(StringDecoder.decode(new byte[]{}, 97), DownloadRequest.isShowNotification(item))
                .putInt(StringDecoder.decode(new byte[]{}, 9),DownloadRequest.getPriority(item))
                .putInt(StringDecoder2.decode(new byte[]{}, 74), DownloadRequest.getRetries(item))
                .putBoolean(StringDecoder.decode(new byte[]{}, 134), DownloadRequest.isOpenWhenDone(item))
                .putString(StringDecoder.decode(new byte[]{}, 251), title).putString(StringDecoder2.decode(new byte[]{}, 85), DownloadRequest.getTag(item)).build();
        // The id string serves as both tag and unique work name, so cancelWork and cancel reach
        // this job through cancelAllWorkByTag.
        OneTimeWorkRequest oneRequest = new OneTimeWorkRequest.Builder(CacheWorker.class).addTag(String.valueOf(id))
                .setInputData(data).build();
        WorkManager.getInstance(context).enqueueUniqueWork(String.valueOf(id), ExistingWorkPolicy.KEEP, oneRequest);
        // Records the id as a string through JsonUtil.
        JsonUtil.put(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 7), String.valueOf(id));
        return id;
    }

    /**
     * The id must be the one returned by add or enqueue, since onMessageEvent matches events to
     * listeners by that value.
     */
    public void addListener(long id, CacheListener handler) {
        listeners.put(id, handler);
    }

    public interface CacheListener {
        void onEvent(DownloadEvent item);
    }

    /**
     * cleanup
     */
    public void cancel(String key) {
        try {
            // If no pending request has this URL, id stays 0 and every later step uses 0 as the
            // id.
            long id = 0;
            if (pendingRequests != null) {
                for (long cahceKey : pendingRequests.keySet()) {
                    String url = DownloadRequest.getUrl(pendingRequests.get(cahceKey));
                    if (!TextUtils.isEmpty(url) && key.equals(url)) {
                        id = cahceKey;
                        break;
                    }
                }
            }
            // The notification is cancelled only when the stored flag for this URL is true.
            if (showNotificationFlags != null && showNotificationFlags.containsKey(key) && showNotificationFlags.get(key)) {
                NotificationHelper.getInstance(context).cancelByTag(key);
            }
            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(id));
            if (listeners != null && listeners.containsKey(id)) {
                listeners.remove(id);
            }
            if (pendingRequests != null && pendingRequests.containsKey(id)) {
                pendingRequests.remove(id);
            }
            if (openWhenDoneFlags != null && openWhenDoneFlags.containsKey(key)) {
                openWhenDoneFlags.remove(key);
            }
            if (showNotificationFlags != null && showNotificationFlags.containsKey(key)) {
                showNotificationFlags.remove(key);
            }
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * 根据id 取消
     */
    public final void cancelWork(long id) {
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(id));
        // Unlike cancel, this leaves the pendingRequests entry and the per-URL flags in place.
        if (listeners != null && listeners.containsKey(id)) {
            listeners.remove(id);
        }
    }

    /**
     * 添加下载缓存项.
     */
    public long add(DownloadRequest downloadItem) {
        // A null request is not enqueued and 0 is returned.
        if (downloadItem != null) {
            String url = DownloadRequest.getUrl(downloadItem);
            // Flags are keyed by URL, so a second request for the same URL overwrites the first
            // one's flags.
            openWhenDoneFlags.put(url, DownloadRequest.isOpenWhenDone(downloadItem));
            showNotificationFlags.put(url, DownloadRequest.isShowNotification(downloadItem));
            if (TextUtils.isEmpty(DownloadRequest.getTitle(downloadItem))) {
                // A missing title becomes the current time in milliseconds, e.g. "1700000000000",
                // before enqueue copies it into the worker data.
                downloadItem.setTitle(String.valueOf(System.currentTimeMillis()));
            }
            return enqueue(downloadItem);
        }
        return 0;
    }

    /** Downloads the url quietly (no notification, not opened), to be ready next time. */
    public void save(String url) {
        add(new DownloadRequest(url));
    }

    /**
     * 缓存项.
     */
    public static class DownloadRequest {
        public boolean showNotification;
        /**
         * Priority and retries default to 1 and both flags to false unless the setters change
         * them.
         */
        public int priority = 1;
        public int retries = 1;
        public boolean openWhenDone;
        public String title;
        public String tag = "";
        /**
         * An empty folder makes enqueue use the default cache directory.
         */
        public String folder = "";
        public String url;

        public DownloadRequest(String url) {
            this.url = url;
        }

        public static int getPriority(DownloadRequest item) {
            return item.priority;
        }

        public static int getRetries(DownloadRequest item) {
            return item.retries;
        }

        public static boolean isOpenWhenDone(DownloadRequest item) {
            return item.openWhenDone;
        }

        public static String getUrl(DownloadRequest item) {
            return item.url;
        }

        public static String getTitle(DownloadRequest item) {
            return item.title;
        }

        public static String getFolder(DownloadRequest item) {
            return item.folder;
        }

        public static boolean isShowNotification(DownloadRequest item) {
            return item.showNotification;
        }

        public static String getTag(DownloadRequest item) {
            return item.tag;
        }

        /**
         * Each setter returns this so calls can be chained before passing the request to add.
         */
        public DownloadRequest setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public DownloadRequest setTitle(String title) {
            this.title = title;
            return this;
        }

        public DownloadRequest setShowNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public DownloadRequest setRetries(int retries) {
            this.retries = retries;
            return this;
        }

        public DownloadRequest setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public DownloadRequest setOpenWhenDone(boolean openWhenDone) {
            this.openWhenDone = openWhenDone;
            return this;
        }
    }
}
