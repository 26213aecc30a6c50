package com.vivo.mobilead.diskcache;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A size-limited disk cache (Jake Wharton's DiskLruCache) whose entries expire after a maximum age.
 * Each entry keeps its value and the time it was saved; keys are hashed to file names.
 */
public class DiskCache {
    private static final long DEFAULT_MAX_SIZE = 10L * 1024 * 1024;
    private DiskLruCache cache;
    private final long maxAgeMillis;

    private DiskCache(DiskLruCache cache, long maxAgeMillis) {
        this.cache = cache;
        this.maxAgeMillis = maxAgeMillis;
    }

    /** The clean entry under the key, or null when it is absent or has expired (an expired one is removed). */
    public CacheEntry getEntry(String key) {
        try {
            DiskLruCache.Snapshot snapshot = cache.get(hash(key));
            if (snapshot == null) {
                return null;
            }
            long savedAt;
            try {
                savedAt = Long.parseLong(snapshot.getString(1));
            } finally {
                snapshot.close();
            }
            if (maxAgeMillis > 0 && System.currentTimeMillis() - savedAt > maxAgeMillis) {
                remove(key);
                return null;
            }
            return new CacheEntry(new File(cache.getDirectory(), hash(key) + ".0"));
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }

    /** The entry's value as text ("" when absent or expired); {@code trim} strips surrounding blanks. */
    public String getValue(String key, boolean trim) {
        if (getEntry(key) == null) {
            return "";
        }
        try {
            DiskLruCache.Snapshot snapshot = cache.get(hash(key));
            if (snapshot == null) {
                return "";
            }
            try {
                String value = snapshot.getString(0);
                return trim ? value.trim() : value;
            } finally {
                snapshot.close();
            }
        } catch (IOException e) {
            return "";
        }
    }

    /** Saves what the listener writes under the key. */
    public void put(String key, CacheListener listener) {
        DiskLruCache.Editor editor = null;
        try {
            editor = cache.edit(hash(key));
            if (editor == null) {
                return;
            }
            try (OutputStream out = editor.newOutputStream(0)) {
                listener.onWrite(out);
            }
            editor.set(1, String.valueOf(System.currentTimeMillis()));
            editor.commit();
            cache.flush();
        } catch (IOException e) {
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException ignored) {
                    // the edit is dropped anyway
                }
            }
        }
    }

    public void remove(String key) {
        try {
            cache.remove(hash(key));
        } catch (IOException ignored) {
            // nothing to remove
        }
    }

    public void clear() {
        try {
            File dir = cache.getDirectory();
            long maxSize = cache.getMaxSize();
            cache.delete();
            cache = DiskLruCache.open(dir, 1, 2, maxSize);
        } catch (IOException ignored) {
            // the cache stays as it was
        }
    }

    private static String hash(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(key.hashCode() & 0x7fffffff);
        }
    }

    public static class Builder {
        private final Context context;
        private File cacheDir;
        private long maxSize = DEFAULT_MAX_SIZE;
        private long maxAge;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** The age in seconds after which an entry no longer counts. */
        public Builder setMaxAge(long maxAge) {
            this.maxAge = maxAge;
            return this;
        }

        public DiskCache build() {
            File dir = cacheDir != null ? cacheDir : context.getCacheDir();
            try {
                return new DiskCache(DiskLruCache.open(dir, 1, 2, maxSize), maxAge * 1000L);
            } catch (IOException e) {
                throw new IllegalStateException("disk cache can't open " + dir, e);
            }
        }
    }
}
