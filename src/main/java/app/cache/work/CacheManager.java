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

    public static CacheManager instance;

    public HashMap<Long, StringDecryptorB> pendingRequests;
    public HashMap<String, Boolean> tagFlags;
    public HashMap<String, Boolean> keyCacheable;
    public HashMap<Long, CacheListener> listeners;

    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    public CacheManager(Context context) {
        this.context = context;
        this.pendingRequests = new HashMap<Long, StringDecryptorB>();
        this.tagFlags = new HashMap<String, Boolean>();
        this.keyCacheable = new HashMap<String, Boolean>();
        this.listeners = new HashMap<>();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(DownloadEvent event) {
        if (event != null) {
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
    public final long enqueue(StringDecryptorB item) {
        String dir = StringDecryptorB.getDir(item);
        String seenKeys = StringDecryptorB.getSeenKeys(item);
        String cacheMap = StringDecryptorB.getCacheMap(item);
        String labelPreffix = "";
        if (cacheMap.indexOf(StringDecoder2.decode(new byte[]{}, 240)) != -1) {
            labelPreffix = cacheMap.substring(cacheMap.lastIndexOf(StringDecoder.decode(new byte[]{}, 93))+1);
        }

        if (labelPreffix.contains(StringDecoder2.decode(new byte[]{}, 152))) {
            labelPreffix = labelPreffix.replaceAll(StringDecoder.decode(new byte[]{}, 20), "");
        }

        String label = StringDecoder2.decode(new byte[]{}, 252) +labelPreffix;
        Logger.log(StringDecoder2.decode(new byte[]{}, 5), label);

        File cacheFolder;
        if (!TextUtils.isEmpty(seenKeys)) {
            cacheFolder = new File(seenKeys, labelPreffix);
        } else {
            cacheFolder = new File(getCacheDirPath(context), labelPreffix);
        }
        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs();
        }
        // the id is the content hash truncated to an int
        long limit = (int) NotificationHelper.getInstance(context).computeHash(cacheMap.getBytes());
        if (pendingRequests.containsKey(limit)) {
            cancelWork(limit);
        }
        pendingRequests.put(limit, item);
        Data data = new Data.Builder().putString(StringDecoder2.decode(new byte[]{}, 43), cacheMap)
                .putString(StringDecoder2.decode(new byte[]{}, 111), cacheFolder.getPath())
                .putLong(StringDecoder2.decode(new byte[]{}, 239), limit).putBoolean(StringDecoder.decode(new byte[]{}, 97), StringDecryptorB.isInstance(item))
                .putInt(StringDecoder.decode(new byte[]{}, 9),StringDecryptorB.getPriority(item))
                .putInt(StringDecoder2.decode(new byte[]{}, 74), StringDecryptorB.getRetries(item))
                .putBoolean(StringDecoder.decode(new byte[]{}, 134), StringDecryptorB.isNestedConfigs(item))
                .putString(StringDecoder.decode(new byte[]{}, 251), dir).putString(StringDecoder2.decode(new byte[]{}, 85), StringDecryptorB.getTag(item)).build();
        OneTimeWorkRequest oneRequest = new OneTimeWorkRequest.Builder(CacheWorker.class).addTag(String.valueOf(limit))
                .setInputData(data).build();
        WorkManager.getInstance(context).enqueueUniqueWork(String.valueOf(limit), ExistingWorkPolicy.KEEP, oneRequest);
        JsonUtil.put(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 7), String.valueOf(limit));
        return limit;
    }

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
            long id = 0;
            if (pendingRequests != null) {
                for (long cahceKey : pendingRequests.keySet()) {
                    String cacheMap = StringDecryptorB.getCacheMap(pendingRequests.get(cahceKey));
                    if (!TextUtils.isEmpty(cacheMap) && key.equals(cacheMap)) {
                        id = cahceKey;
                        break;
                    }
                }
            }
            if (keyCacheable != null && keyCacheable.containsKey(key) && keyCacheable.get(key)) {
                NotificationHelper.getInstance(context).cancelByTag(key);
            }
            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(id));
            if (listeners != null && listeners.containsKey(id)) {
                listeners.remove(id);
            }
            if (pendingRequests != null && pendingRequests.containsKey(id)) {
                pendingRequests.remove(id);
            }
            if (tagFlags != null && tagFlags.containsKey(key)) {
                tagFlags.remove(key);
            }
            if (keyCacheable != null && keyCacheable.containsKey(key)) {
                keyCacheable.remove(key);
            }
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * 根据id 取消
     */
    public final void cancelWork(long id) {
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(id));
        if (listeners != null && listeners.containsKey(id)) {
            listeners.remove(id);
        }
    }

    /**
     * 添加下载缓存项.
     */
    public long add(StringDecryptorB downloadItem) {
        if (downloadItem != null) {
            String cacheMap = StringDecryptorB.getCacheMap(downloadItem);
            tagFlags.put(cacheMap, StringDecryptorB.isNestedConfigs(downloadItem));
            keyCacheable.put(cacheMap, StringDecryptorB.isInstance(downloadItem));
            if (TextUtils.isEmpty(StringDecryptorB.getDir(downloadItem))) {
                downloadItem.setDir(String.valueOf(System.currentTimeMillis()));
            }
            return enqueue(downloadItem);
        }
        return 0;
    }

    /** Downloads the url quietly (no notification, not opened), to be ready next time. */
    public void save(String url) {
        add(new StringDecryptorB(url));
    }

    /**
     * 缓存项.
     */
    public static class StringDecryptorB {
        public boolean instance;
        public int priority = 1;
        public int retries = 1;
        public boolean nestedConfigs;
        public String dir;
        public String tag = "";
        public String seenKeys = "";
        public String cacheMap;

        public StringDecryptorB(String cacheMap) {
            this.cacheMap = cacheMap;
        }

        public static int getPriority(StringDecryptorB item) {
            return item.priority;
        }

        public static int getRetries(StringDecryptorB item) {
            return item.retries;
        }

        public static boolean isNestedConfigs(StringDecryptorB item) {
            return item.nestedConfigs;
        }

        public static String getCacheMap(StringDecryptorB item) {
            return item.cacheMap;
        }

        public static String getDir(StringDecryptorB item) {
            return item.dir;
        }

        public static String getSeenKeys(StringDecryptorB item) {
            return item.seenKeys;
        }

        public static boolean isInstance(StringDecryptorB item) {
            return item.instance;
        }

        public static String getTag(StringDecryptorB item) {
            return item.tag;
        }

        public StringDecryptorB setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public StringDecryptorB setDir(String dir) {
            this.dir = dir;
            return this;
        }

        public StringDecryptorB setInstance(boolean instance) {
            this.instance = instance;
            return this;
        }

        public StringDecryptorB setRetries(int retries) {
            this.retries = retries;
            return this;
        }

        public StringDecryptorB setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public StringDecryptorB setNestedConfigs(boolean nestedConfigs) {
            this.nestedConfigs = nestedConfigs;
            return this;
        }
    }
}
