/*
 * Caches downloaded content on disk in four stores under the app cache directory: three
 * DiskLruCache instances and one plain directory whose files are tracked by an in-memory LruCache
 * of paths. Each lookup here first turns the caller's string into a key with hashKey, so the same
 * string always reaches the same entry. init must run before anything else, because it is the only
 * place the stores are created. Some methods test for a null store and return a neutral value; the
 * rest rely on their catch blocks. Read methods take a snapshot from the main cache, read value 0,
 * and close both the stream and the snapshot on every path. On exceptions they return null, false,
 * -1 or 1 rather than throwing.
 */
package com.vivo.mobilead.cache3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.LoadTask;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.ThreadPool;
import com.vivo.mobilead.unified.base.callback.LoadCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;

import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u6b1au8975u8975u8070u6b1a_2;
import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a_2;

/**
 * Fields are plain, unsynchronized references that only init assigns, so every other method
 * depends on init having finished first.
 */
public class FileCache {
    /**
     * Log tag, shared with the eviction callback through getTag.
     */
    private static final String TAG = u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 8);

    /**
     * Largest store, opened with a 20 MiB limit. getFile and every byte, bitmap, size and bounds
     * lookup read from this store only.
     */
    private DiskLruCache mainCache;
    /**
     * Opened by init with a 10 MiB limit. Only the contains and put delegates and
     * buildSecondaryPath use it.
     */
    private DiskLruCache secondaryCache;
    /**
     * Opened by init with a 10 MiB limit. Only the contains and put delegates and
     * buildTertiaryPath use it.
     */
    private DiskLruCache tertiaryCache;
    // Hashed key -> absolute path of files kept directly in cacheDir
    private LruCache<String, String> pathIndex;
    /**
     * Directory of slot 4. saveFile writes into it, and getPath probes it when the index misses.
     */
    private File cacheDir;

    /**
     * Holder idiom: the JVM initializes INSTANCE once, under the class-initialization lock, on the
     * first call to getInstance, so lazy creation needs no explicit locking.
     */
    public static class InstanceHolder {
        private static final FileCache INSTANCE = new FileCache();

        public static FileCache getInstance() {
            return INSTANCE;
        }
    }

    public static FileCache getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Private, so the holder's INSTANCE is the only object. It does no work and leaves all setup
     * to init.
     */
    private FileCache() {
    }

    /**
     * Maps a caller string to a cache key: the digest of its platform-default-charset bytes,
     * written as lowercase hex by toHex. Null or empty input gives an empty key, which
     * containsEntry treats as absent. If the digest cannot be obtained or fails, the decimal
     * String.valueOf of hashCode is used instead, so keys stay deterministic but take a different
     * format.
     */
    private String hashKey(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String hexString;
        try {
            MessageDigest digest = MessageDigest.getInstance(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 234));
            digest.update(str.getBytes());
            hexString = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            hexString = String.valueOf(str.hashCode());
        } catch (Exception e) {
            hexString = String.valueOf(str.hashCode());
        }
        return hexString;
    }

    /**
     * Creates the subdirectory str under the app cache dir when it is absent, then fills the field
     * chosen by i. Values 1 to 3 open a DiskLruCache with i2, i3 and j passed through; 4 keeps the
     * directory and builds the path index with j as its capacity. The second exists check covers a
     * failed mkdir, in which case the field stays null. Exceptions are only logged, so a store
     * that fails to open stays null and later calls see it as missing.
     */
    private void openCache(int i, Context context, String str, int i2, int i3, long j) {
        String absolutePath = context.getCacheDir().getAbsolutePath() + str;
        File file = new File(absolutePath);
        if (!file.exists()) {
            file.mkdir();
        }
        if (file.exists()) {
            try {
                if (i == 1) {
                    this.mainCache = DiskLruCache.open(file, i2, i3, j);
                } else if (i == 2) {
                    this.secondaryCache = DiskLruCache.open(file, i2, i3, j);
                } else if (i == 3) {
                    this.tertiaryCache = DiskLruCache.open(file, i2, i3, j);
                } else if (i == 4) {
                    this.cacheDir = file;
                    // An LruCache without sizeOf counts each entry as 1, so j here is an entry
                    // count, not bytes. With init's value of 50, the index holds at most 50 paths.
                    this.pathIndex = new LruCache<String, String>((int) j) {
                        @Override
                        public void entryRemoved(boolean z, String str, String str2, String str3) {
                            LogUtil.d(FileCache.getTag(), str + u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 41) + str2
                                    + u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 135) + str3);
                            // z is true only when an entry is evicted to make room. Explicit
                            // removal or replacement through put leaves the file on disk, while an
                            // evicted entry's file, whose path is str2, is deleted asynchronously.
                            if (z) {
                                ZipUtils.deleteAsync(str2);
                            }
                        }
                    };
                    // Seeds the index with files left from earlier runs, keyed by file name, which
                    // matches the hashed keys saveFile uses to name files. If there are more files
                    // than the capacity, the first ones put are evicted and deleted. listFiles
                    // returns null when the directory cannot be read, and that case lands in the
                    // generic catch.
                    for (File file2 : file.listFiles()) {
                        this.pathIndex.put(file2.getName(), file2.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 242) + e.getMessage());
            } catch (Exception e2) {
                LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 188) + e2.getMessage());
            }
        }
    }

    /**
     * Sizes are 20 MiB for the main cache, 10 MiB for each of the next two, and 50 entries for the
     * path index. The i2 and i3 arguments are 1 for every DiskLruCache.
     */
    public void init(Context context) {
        openCache(1, context, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 40), 1, 1, 20971520L);
        openCache(2, context, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 169), 1, 1, 10485760L);
        openCache(3, context, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 124), 1, 1, 10485760L);
        openCache(4, context, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 23), 1, 1, 50L);
    }

    /**
     * These three delegates differ only in the store passed to containsEntry, and a store that was
     * never opened gives false.
     */
    public boolean containsInMain(String str) {
        return containsEntry(this.mainCache, str);
    }

    public boolean containsInSecondary(String str) {
        return containsEntry(this.secondaryCache, str);
    }

    public boolean containsInTertiary(String str) {
        return containsEntry(this.tertiaryCache, str);
    }

    /**
     * Same pattern for writes: putEntry hashes str and copies the stream into value 0 of the
     * chosen store.
     */
    public boolean putToMain(String str, InputStream inputStream) {
        return putEntry(this.mainCache, str, inputStream);
    }

    public boolean putToSecondary(String str, InputStream inputStream) {
        return putEntry(this.secondaryCache, str, inputStream);
    }

    public boolean putToTertiary(String str, InputStream inputStream) {
        return putEntry(this.tertiaryCache, str, inputStream);
    }

    /**
     * Stores stream content in the plain directory by calling ZipUtils.unzip with the path
     * cacheDir/hashKey(str). A key already in the index counts as saved, and the stream is then
     * not read. The path is indexed only after unzip reports success, so the index never points at
     * a failed write. The stream is not closed here, so the caller keeps ownership of it. Any
     * exception, including a null index before init, yields false.
     */
    public boolean saveFile(String str, InputStream inputStream) {
        try {
            String key = hashKey(str);
            if (!TextUtils.isEmpty(this.pathIndex.get(key))) {
                return true;
            }
            String path = this.cacheDir.getAbsolutePath().concat(File.separator).concat(key);
            if (ZipUtils.unzip(path, inputStream)) {
                this.pathIndex.put(key, path);
                return true;
            }
        } catch (Exception e) {
            // failures are reported as not saved
        }
        return false;
    }

    /**
     * Asks the main cache for the file that holds value 0 of the hashed key. Any exception,
     * including a main cache that was never opened, is logged and gives null.
     */
    public File getFile(String str) {
        try {
            return this.mainCache.getFileAt(hashKey(str), 0);
        } catch (Exception e) {
            LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 224) + e.getMessage());
            return null;
        } finally {
            DiskLruCache.releaseSnapshot(null);
        }
    }

    /**
     * Checks the index first, then the file cacheDir/key on disk. A disk hit is put back into the
     * index, which restores dropped or never-indexed entries but may evict the least recently used
     * path and delete its file. Returns an empty string when neither holds the key. Needs init,
     * since pathIndex and cacheDir are dereferenced without checks.
     */
    public String getPath(String str) {
        str = hashKey(str);
        String str2 = this.pathIndex.get(str);
        if (!TextUtils.isEmpty(str2)) {
            return str2;
        }
        str2 = this.cacheDir.getAbsolutePath().concat(File.separator).concat(str);
        File file = new File(str2);
        if (file.exists()) {
            str2 = file.getAbsolutePath();
            this.pathIndex.put(str, str2);
            return str2;
        }
        return "";
    }

    /**
     * Reports InputStream.available for value 0 of the main-cache entry. Returns -1 for empty str,
     * a missing cache or entry, or any exception. Each exit hands the stream and the snapshot to
     * IoUtils.closeQuietly.
     */
    public int getAvailableSize(String str) {
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        int available = -1;
        try {
            DiskLruCache diskLruCache = this.mainCache;
            if (diskLruCache != null) {
                snapshot = diskLruCache.get(hashKey(str));
                if (snapshot != null) {
                    inputStream = snapshot.getInputStream(0);
                    if (inputStream != null) {
                        available = inputStream.available();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 249) + e.getMessage());
            try {
                IoUtils.closeQuietly(inputStream, snapshot);
            } catch (Exception e2) {
                LogUtil.e(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 131) + e2.getMessage());
            }
            return -1;
        } catch (Throwable th) {
            try {
                IoUtils.closeQuietly(inputStream, snapshot);
            } catch (Exception e) {
                LogUtil.e(TAG, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 115) + e.getMessage());
            }
            throw th;
        }
        // Reached after the try completes normally. A null stream here means there was no entry or
        // no value 0, and the snapshot still has to be handed over before -1 is returned.
        if (inputStream != null) {
            try {
                IoUtils.closeQuietly(inputStream, snapshot);
            } catch (Exception e) {
                LogUtil.e(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 53) + e.getMessage());
            }
            return available;
        }
        try {
            IoUtils.closeQuietly(inputStream, snapshot);
        } catch (Exception e) {
            LogUtil.e(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 250) + e.getMessage());
        }
        return -1;
    }

    /**
     * Reads value 0 of the main-cache entry into a byte array, using a read buffer sized by the
     * entry's recorded length. For a 3000-byte entry, the first read normally returns 3000 and the
     * next returns -1, which ends the loop. Any exception, including one raised when the key is
     * not cached, is logged and gives null. Every path releases the snapshot and closes both
     * streams.
     */
    public byte[] getBytes(String str) {
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        byte[] bArr = null;
        try {
            snapshot = this.mainCache.get(hashKey(str));
            inputStream = snapshot.getInputStream(0);
            if (inputStream != null) {
                outputStream = new ByteArrayOutputStream();
                int length = (int) snapshot.getLength(0);
                byte[] bArr2 = new byte[length];
                inputStream.mark(length);
                while (true) {
                    int read = inputStream.read(bArr2, 0, length);
                    // a zero-length buffer never reaches -1
                    if (read <= 0) {
                        break;
                    }
                    outputStream.write(bArr2, 0, read);
                }
                outputStream.flush();
                bArr = outputStream.toByteArray();
            }
        } catch (Exception e) {
            LogUtil.d(TAG, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 239) + e.getMessage());
            DiskLruCache.releaseSnapshot(snapshot);
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 250) + e2.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 197) + e2.getMessage());
                }
            }
            return null;
        } catch (Throwable th) {
            DiskLruCache.releaseSnapshot(snapshot);
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 45) + e.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 210) + e.getMessage());
                }
            }
            throw th;
        }
        DiskLruCache.releaseSnapshot(snapshot);
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
                LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 201) + e.getMessage());
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 199) + e.getMessage());
            }
        }
        return bArr;
    }

    /**
     * Decodes value 0 of the main-cache entry at full size. Returns null for empty str, a missing
     * cache or entry, an undecodable stream, or any exception. On every path the stream is closed
     * before its snapshot.
     */
    public Bitmap getBitmap(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (this.mainCache == null) {
            LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 169));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        Bitmap decodeStream = null;
        try {
            snapshot = this.mainCache.get(hashKey(str));
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                decodeStream = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 197) + e.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 171) + e2.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 6) + e2.getMessage());
                }
            }
            return null;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 152) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 25) + e.getMessage());
                }
            }
            throw th;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 38) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.d(TAG, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 66) + e.getMessage());
            }
        }
        return decodeStream;
    }

    /**
     * Works like getBitmap but downsamples when inSampleSize is above 1: with 4, a 1080x1920 image
     * decodes at about 270x480, a sixteenth of the pixels. Values of 1 or less take the plain
     * full-size decode. An exception gives null, because bitmap is only assigned by the final
     * decode step.
     */
    public Bitmap decodeBitmap(String str, int inSampleSize) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (this.mainCache == null) {
            LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 190));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            snapshot = this.mainCache.get(hashKey(str));
            if (snapshot != null) {
                if (inSampleSize > 1) {
                    inputStream = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = inSampleSize;
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                } else {
                    inputStream = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            }
        } catch (Exception e) {
            LogUtil.d(TAG, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 212) + e.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 106) + e2.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 243) + e2.getMessage());
                }
            }
            return bitmap;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 66) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 15) + e.getMessage());
                }
            }
            throw th;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 47) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.d(TAG, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 214) + e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * Derives a downsampling factor for target width f and target height f2 from the entry's
     * bounds, which are read without decoding pixels. Each axis gives floor(size / target), and
     * the smaller value is used so neither side drops below its target: 1080x1920 with targets 540
     * and 480 gives 2 and 4, so 2. A zero target makes its axis 1, so only two nonzero targets can
     * give more than 1. Empty str, both targets zero, a missing cache or entry, or any exception
     * give 1.
     */
    public int calculateSampleSize(String str, float f, float f2) {
        if (!TextUtils.isEmpty(str)) {
            if (f != 0.0f || f2 != 0.0f) {
                if (this.mainCache == null) {
                    LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 212));
                    return 1;
                }
                DiskLruCache.Snapshot snapshot = null;
                InputStream inputStream = null;
                int i = 1;
                try {
                    snapshot = this.mainCache.get(hashKey(str));
                    if (snapshot != null) {
                        inputStream = snapshot.getInputStream(0);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(inputStream, null, options);
                        // outWidth is promoted to float before dividing, so 1000 / 300f is 3.33,
                        // which floors to 3.
                        int i1 = f == 0.0f ? 1 : (int) Math.floor(options.outWidth / f);
                        int i2 = f2 == 0.0f ? 1 : (int) Math.floor(options.outHeight / f2);
                        i = Math.min(i1, i2);
                    }
                } catch (Exception e) {
                    LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 92) + e.getMessage());
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e2) {
                            LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 168) + e2.getMessage());
                        }
                    }
                    if (snapshot != null) {
                        try {
                            snapshot.close();
                        } catch (Exception e2) {
                            LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 217) + e2.getMessage());
                        }
                    }
                    return 1;
                } catch (Throwable th) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 118) + e.getMessage());
                        }
                    }
                    if (snapshot != null) {
                        try {
                            snapshot.close();
                        } catch (Exception e) {
                            LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 160) + e.getMessage());
                        }
                    }
                    throw th;
                }
                // Results of 1, 0 or below, as with an image smaller than a target or a negative
                // target, fall through to the final return of 1.
                if (i > 1) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 24) + e.getMessage());
                        }
                    }
                    if (snapshot != null) {
                        try {
                            snapshot.close();
                        } catch (Exception e) {
                            LogUtil.d(TAG, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 155) + e.getMessage());
                        }
                    }
                    return i;
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        LogUtil.d(TAG, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 64) + e.getMessage());
                    }
                }
                if (snapshot != null) {
                    try {
                        snapshot.close();
                    } catch (Exception e) {
                        LogUtil.d(TAG, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 6) + e.getMessage());
                    }
                }
                return 1;
            }
        }
        return 1;
    }

    /**
     * The early null result for empty str or an unopened main cache is delivered only when a
     * callback exists. Without a callback the request is still submitted. Otherwise the work runs
     * asynchronously as a LoadTask carrying str, i and the callback.
     */
    public void load(String str, int i, LoadCallback loadCallback) {
        if ((TextUtils.isEmpty(str) || this.mainCache == null) && loadCallback != null) {
            loadCallback.onResult(str, null);
            return;
        }
        ThreadPool.execute(new LoadTask(str, i, loadCallback));
    }

    /**
     * Returns {width, height} from a bounds-only decode of the main-cache entry, so no pixel
     * memory is allocated. Returns null for empty str, a missing cache or entry, or any exception.
     */
    public int[] getImageSize(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (this.mainCache == null) {
            LogUtil.d(TAG, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 174));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        int[] iArr;
        try {
            snapshot = this.mainCache.get(hashKey(str));
            if (snapshot == null) {
                return null;
            }
            inputStream = snapshot.getInputStream(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            iArr = new int[]{options.outWidth, options.outHeight};
        } catch (Exception e) {
            LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 229) + e.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 34) + e2.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 74) + e2.getMessage());
                }
            }
            return null;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 63) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 199) + e.getMessage());
                }
            }
            throw th;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtil.d(TAG, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 189) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.d(TAG, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 186) + e.getMessage());
            }
        }
        return iArr;
    }

    /**
     * An entry counts as present when the store returns a snapshot for the hashed key. The
     * snapshot is closed at once, since only its existence matters. Empty str, an empty hashed
     * key, a null store, or any exception gives false.
     */
    public boolean containsEntry(DiskLruCache diskLruCache, String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (diskLruCache == null) {
            LogUtil.d(TAG, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 130));
            return false;
        }
        DiskLruCache.Snapshot snapshot;
        try {
            str = hashKey(str);
            if (TextUtils.isEmpty(str)) {
                return false;
            }
            snapshot = diskLruCache.get(str);
        } catch (IOException e) {
            LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 43) + e.getMessage());
            return false;
        } catch (Exception e) {
            LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 15) + e.getMessage());
            return false;
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 120) + e.getMessage());
            }
            return true;
        }
        return false;
    }

    /**
     * Renders each byte as two lowercase hex digits. Masking with 255 maps signed bytes to 0..255,
     * so -1 becomes ff and 10 becomes a, padded to 0a. A 16-byte digest therefore gives 32
     * characters, and null gives an empty string.
     */
    private String toHex(byte[] bArr) {
        if (bArr == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bArr.length; i++) {
            String toHexString = Integer.toHexString(bArr[i] & 255);
            if (toHexString.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(toHexString);
        }
        return stringBuilder.toString();
    }

    /**
     * Writes the whole stream into value 0 of the hashed key and returns true once commit has run.
     * When edit returns null, nothing is read and the result is false, though the store is still
     * flushed. An IOException calls abort on the open editor. On every exit, both buffered
     * wrappers are handed to IoUtils.closeQuietly.
     */
    public boolean putEntry(DiskLruCache diskLruCache, String str, InputStream inputStream) {
        if (diskLruCache == null) {
            LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 166));
            return false;
        }
        String key = hashKey(str);
        DiskLruCache.Editor edit = null;
        BufferedOutputStream bufferedOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        boolean z = false;
        try {
            edit = diskLruCache.edit(key);
            if (edit != null) {
                OutputStream outputStream = edit.newOutputStream(0);
                bufferedOutputStream = new BufferedOutputStream(outputStream, 8192);
                bufferedInputStream = new BufferedInputStream(inputStream, 8192);
                while (true) {
                    // Copies one byte per call. The 8192-byte buffers on both sides keep this from
                    // turning into one stream operation per byte.
                    int read = bufferedInputStream.read();
                    if (read == -1) {
                        break;
                    }
                    bufferedOutputStream.write(read);
                }
                edit.commit();
                z = true;
            }
            // Flushes the store after every put, whether or not a commit happened.
            diskLruCache.flush();
        } catch (IOException e) {
            LogUtil.d(TAG, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 109) + e.getMessage());
            if (edit != null) {
                try {
                    edit.abort();
                } catch (Exception e2) {
                    LogUtil.d(TAG, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 97) + e.getMessage());
                }
            }
            try {
                IoUtils.closeQuietly(bufferedOutputStream);
                IoUtils.closeQuietly(bufferedInputStream);
            } catch (Exception e2) {
                LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 165) + e2.getMessage());
            }
            return z;
        } catch (Exception e) {
            LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 112) + e.getMessage());
            try {
                IoUtils.closeQuietly(bufferedOutputStream);
                IoUtils.closeQuietly(bufferedInputStream);
            } catch (Exception e2) {
                LogUtil.d(TAG, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 47) + e2.getMessage());
            }
            return z;
        } catch (Throwable th) {
            try {
                IoUtils.closeQuietly(bufferedOutputStream);
                IoUtils.closeQuietly(bufferedInputStream);
            } catch (Exception e) {
                LogUtil.d(TAG, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 185) + e.getMessage());
            }
            throw th;
        }
        try {
            IoUtils.closeQuietly(bufferedOutputStream);
            IoUtils.closeQuietly(bufferedInputStream);
        } catch (Exception e) {
            LogUtil.d(TAG, u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 132) + e.getMessage());
        }
        return z;
    }

    /**
     * Builds a path inside the app cache dir from two fixed segments, the hashed key and a fixed
     * suffix, but only after containsInSecondary confirms the entry. Otherwise, or on exception,
     * it returns an empty string. The path is computed, not checked against the file system.
     */
    public String buildSecondaryPath(Context context, String str) {
        if (containsInSecondary(str)) {
            try {
                return context.getCacheDir().getAbsolutePath()
                        + u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 201)
                        + u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 217) + hashKey(str)
                        + u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 21);
            } catch (Exception e) {
                LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 22) + e.getMessage());
                return "";
            }
        }
        return "";
    }

    /**
     * Same as buildSecondaryPath, but for the third store and with its own fixed segments.
     */
    public String buildTertiaryPath(Context context, String str) {
        if (containsInTertiary(str)) {
            try {
                return context.getCacheDir().getAbsolutePath()
                        + u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 42)
                        + u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 95) + hashKey(str)
                        + u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 208);
            } catch (Exception e) {
                LogUtil.d(TAG, u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 76) + e.getMessage());
                return "";
            }
        }
        return "";
    }

    /**
     * Returns a new list of the strings not present in the main cache, in input order with
     * duplicates kept, and leaves the input list unchanged. Null or empty input gives null, not an
     * empty list. If the main cache was never opened, every string counts as uncached.
     */
    public ArrayList<String> filterUncached(ArrayList<String> arrayList) {
        if (arrayList != null) {
            if (!arrayList.isEmpty()) {
                ArrayList<String> arrayList2 = new ArrayList<>();
                Iterator<String> it = arrayList.iterator();
                while (it.hasNext()) {
                    String str = it.next();
                    if (!containsInMain(str)) {
                        arrayList2.add(str);
                    }
                }
                return arrayList2;
            }
        }
        return null;
    }

    /**
     * Static accessor, so the anonymous LruCache in openCache can log with the same tag.
     */
    public static String getTag() {
        return TAG;
    }
}
