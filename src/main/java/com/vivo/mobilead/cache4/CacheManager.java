/*
 * Wraps one process-wide DiskCache behind a lazily created singleton. init must run first: it
 * builds the cache once, picking an external or internal cache directory from the SDK level,
 * storage permissions and a device flag, and later init calls are ignored. Until then every
 * accessor does nothing useful because cache stays null: getEntry returns null, getValue returns
 * an empty string, and put, remove and clear return without effect.
 */
package com.vivo.mobilead.cache4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.vivo.mobilead.diskcache.CacheEntry;
import com.vivo.mobilead.diskcache.CacheListener;
import com.vivo.mobilead.diskcache.DiskCache;
import com.vivo.mobilead.util.DeviceInfoHelper;

import java.io.File;

import ServiceLocator.strings.codec.internal.decoder.StringDecoder;
import ServiceLocator.strings.codec.internal.decoder.StringDecoder2;

public class CacheManager {

    /**
     * Static, so the first init through any instance decides the cache for the whole process.
     */
    private static boolean initialized;
    private static DiskCache cache;

    public static class Holder {
        /**
         * Created when Holder is first loaded, so the JVM's class initialization builds it exactly
         * once without explicit locking.
         */
        private static final CacheManager instance = new CacheManager();

        public static CacheManager getInstance() {
            return instance;
        }
    }

    public static CacheManager getInstance() {
        return Holder.getInstance();
    }

    public static DiskCache getCache() {
        if (!initialized) {
            return null;
        } else {
            return cache;
        }
    }

    /**
     * Synchronized around the flag check so concurrent callers build at most one cache.
     */
    public synchronized void init(Context context, int diskCacheSize, int entryMaxAge) {
        if (!initialized) {
            initialized = true;
            context.getApplicationContext();

            cache = createCache(context, diskCacheSize, entryMaxAge);
        }
    }

    public CacheEntry getEntry(String key) {
        if (cache != null) {
            return cache.getEntry(key);
        }
        return null;
    }

    public void remove(String key) {
        if (cache != null) {
            cache.remove(key);
        }
    }

    private static DiskCache createCache(Context context, int cacheSize, int entryMaxAge) {
        DiskCache.Builder cacheBuilder = new DiskCache.Builder(context)
                .setCacheDir(resolveCacheDir(context));
        // Non-positive values skip the setter and leave the builder's default, e.g. init(ctx, 0,
        // 3600) sets only the max age.
        if (cacheSize > 0) {
            cacheBuilder.setMaxSize(cacheSize);
        }
        if (entryMaxAge > 0) {
            cacheBuilder.setMaxAge((long) entryMaxAge);
        }
        return cacheBuilder.build();
    }

    public void put(String key, CacheListener cacheListener) {
        if (cache != null && cacheListener != null) {
            cache.put(key, cacheListener);
        }
    }

    public String getValue(String key) {
        if (cache != null) {
            return cache.getValue(key, true);
        }
        return "";
    }

    public void clear() {
        if (cache != null) {
            cache.clear();
        }
    }

    private static File resolveCacheDir(Context context) {
        int curAndroidVersion = Build.VERSION.SDK_INT;
        // Before Android M there are no runtime permissions, so this is true; otherwise both named
        // permissions must be granted, since && binds tighter than ||.
        boolean hasSelfPermissions = curAndroidVersion < Build.VERSION_CODES.M
                || context.checkSelfPermission(StringDecoder2.decode(new byte[]{},
                14))
                == PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(StringDecoder.decode(new byte[]{},
                183)) == PackageManager.PERMISSION_GRANTED;

        boolean hasAccessPermission = hasSelfPermissions;
        // On Android R and later the permission result is replaced entirely by whether the app
        // holds all-files access.
        if (curAndroidVersion >= Build.VERSION_CODES.R) {
            hasAccessPermission = Environment.isExternalStorageManager();
        }
        // External storage is chosen only when access holds and DeviceInfoHelper enables the
        // external cache; the choice is kept as 1 or 0.
        int hasReadPermission = hasAccessPermission && DeviceInfoHelper.getInstance().isExternalCacheEnabled() ? 1 : 0;
        File cacheDir;
        try {
            if (hasReadPermission != 0) {
                cacheDir = new File(context.getExternalCacheDir(), StringDecoder2.decode(new byte[]{}, 4));
            } else {
                cacheDir = new File(context.getCacheDir(), StringDecoder.decode(new byte[]{}, 155));
            }
        } catch (Exception e) {
            cacheDir = new File(context.getCacheDir(), StringDecoder2.decode(new byte[]{}, 50));
        }
        return cacheDir;
    }
}
