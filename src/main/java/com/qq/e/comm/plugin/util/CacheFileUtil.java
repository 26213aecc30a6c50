/*
 * Resolves, and mostly creates on demand, the directories the ad runtime uses for cache and
 * private data, and adds small read, write, size and delete helpers on top of them. Most locations
 * come from GDTADManager's app context: some are subfolders of the internal cache, some hang off
 * getRootCacheDir (external cache when present, internal otherwise), and the rest live in private
 * storage from Context.getDir. Directory getters that create call mkdirs on every access, so
 * callers need no setup order. Cache lookups set the modification time to now on a hit, and hashed
 * names from Md5Util turn arbitrary keys into file names.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import stringguard.runtime.core.decoder.impl.StringDecoder;
import stringguard.runtime.core.decoder.impl.StringDecoder2;

public class CacheFileUtil {
    /**
     * Log tag shared by the error and debug logging in getCachedFile and getValidCachedFile.
     */
    private static final String TAG = StringDecoder2.decode(new byte[] {}, 50);

    /**
     * Subfolder of the internal cache; the mkdirs result is not checked, so the File is returned
     * whether or not creation succeeded.
     */
    public static File getAdCacheDir() {
        File file = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder2.decode(new byte[] {}, 25));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    // Does not create the directory
    public static File getCacheChildFile() {
        return new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder.decode(new byte[] {}, 237));
    }

    /**
     * Lives under getRootCacheDir, so it follows that tree onto external storage when present; the
     * null return happens only if getRootCacheDir returns null.
     */
    public static File getCacheSubDir() {
        File rootCacheDir = getRootCacheDir();
        if (rootCacheDir == null)
            return null;

        File childDir = new File(rootCacheDir, StringDecoder.decode(new byte[] {}, 197));
        if (!childDir.exists())
            childDir.mkdirs();
        return childDir;
    }

    /**
     * Resolves against the given context's application context rather than GDTADManager's, then
     * creates the folder if missing.
     */
    public static File getContextCacheDir(Context context) {
        File file = new File(context.getApplicationContext().getCacheDir(), StringDecoder.decode(new byte[] {}, 190));
        if (!file.exists())
            file.mkdirs();
        return file;
    }

    /**
     * For a non-empty name this returns a File under getCacheSubDir even when no such file exists,
     * so callers must check exists(); an empty name, a missing directory or any exception gives
     * null.
     */
    public static File getCachedFile(String fileName) {
        File file = null;
        try {
            File cacheDir = getCacheSubDir();
            if (!TextUtils.isEmpty(fileName) && cacheDir != null && cacheDir.exists()) {
                file = new File(cacheDir, fileName);

                if (file.exists()) {
                    // Setting the modification time marks the file as recently used; a missing
                    // file is returned untouched.
                    file.setLastModified(System.currentTimeMillis());
                }
            }
        } catch (Exception exception) {
            Logger.error(TAG, StringDecoder2.decode(new byte[] {}, 99), exception);
            file = null;
        }
        return file;
    }

    /**
     * Depth-first, so every child is removed before its parent, because File.delete cannot remove
     * a non-empty directory. A null argument or a plain file is ignored, not deleted.
     */
    public static void deleteRecursively(File file) {
        if (file == null || !file.isDirectory()) {
            return;
        }
        for (File subfile : file.listFiles()) {
            if (subfile.isDirectory()) {
                deleteRecursively(subfile);
            } else {
                subfile.delete();
            }
        }
        file.delete();
    }

    /**
     * Maps a key to getDataSubDir()/md5(key); returns null when hashing yields an empty name.
     * Nothing is created at the file path itself.
     */
    public static File getHashedFile(String str) {
        File file = getDataSubDir();
        if (file == null) {
            return null;
        }
        str = getHashedName(str);
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return new File(file, str);
    }

    public static String getHashedName(String key) {
        return Md5Util.encode(key);
    }

    /**
     * Subfolder of getPrivateRootDir, created on demand.
     */
    public static File getDataSubDir() {
        File file = new File(getPrivateRootDir(), StringDecoder2.decode(new byte[] {}, 58));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Context.getDir with MODE_PRIVATE creates the app-private directory if it does not exist yet.
     */
    public static File getPrivateRootDir() {
        return GDTADManager.getInstance().getAppContext().getDir(StringDecoder2.decode(new byte[] {}, 170),
                Context.MODE_PRIVATE);
    }

    /**
     * Truncates and overwrites the file as UTF-8. A null file or an empty string writes nothing
     * and leaves any existing file as it was; IOExceptions are swallowed, so callers cannot tell a
     * failed write.
     */
    public static void writeStringToFile(File file, String string) {
        if (file == null || TextUtils.isEmpty(string))
            return;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(string.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException ignored) {
        }
    }


    /**
     * Sums file lengths recursively: a directory holding a 100-byte file and a subfolder with a
     * 50-byte file yields 150. A null or a regular file yields 0, not its own length.
     */
    public static long getDirSize(File dir) {
        if (dir != null && dir.isDirectory()) {
            long size = 0;
            for (File file : dir.listFiles()) {
                if (file.isDirectory()) {
                    size += getDirSize(file);
                } else {
                    size += file.length();
                }
            }
            return size;
        } else {
            return 0;
        }
    }

    /**
     * Lives in the internal cache, not under getRootCacheDir, so it stays internal even when
     * external storage exists.
     */
    public static File getVideoCacheDir() {
        File videoCacheDir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder.decode(new byte[] {}, 236));
        if(!videoCacheDir.exists()) {
            videoCacheDir.mkdirs();
        }
        return videoCacheDir;
    }

    /**
     * Lives under getRootCacheDir and is created on demand.
     */
    public static File getImageCacheDir() {
        File rootCacheDir = getRootCacheDir();
        if (rootCacheDir == null) {
            return null;
        }
        File imageCacheDir = new File(rootCacheDir, StringDecoder2.decode(new byte[] {}, 59));
        if (!imageCacheDir.exists()) {
            imageCacheDir.mkdirs();
        }
        return imageCacheDir;
    }

    /**
     * getExternalCacheDir returns null when shared storage is unavailable, and only then is the
     * internal cache dir returned.
     */
    public static File getBestCacheDir() {
        File externalCacheDir =
                GDTADManager.getInstance().getAppContext().getApplicationContext().getExternalCacheDir();
        File innerCacheDir = GDTADManager.getInstance().getAppContext().getApplicationContext().getCacheDir();
        if (externalCacheDir != null) {
            return externalCacheDir;
        } else {
            return innerCacheDir;
        }
    }

    /**
     * Internal-cache subfolder, created on demand.
     */
    public static File getApkCacheDir() {
        File apkCacheDir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder2.decode(new byte[] {}, 140));
        if(!apkCacheDir.exists()) {
            apkCacheDir.mkdirs();
        }
        return apkCacheDir;
    }

    /**
     * Root of the shared cache tree used by the sub, image, splash and tmp getters; created on
     * demand under getBestCacheDir.
     */
    public static File getRootCacheDir() {
        File gdtDir = new File(getBestCacheDir(), StringDecoder2.decode(new byte[] {}, 223));
        if (!gdtDir.exists()) {
            gdtDir.mkdirs();
        }
        return gdtDir;
    }

    /**
     * Returns null for a null or missing file or on an IOException, otherwise the contents decoded
     * as UTF-8. The buffer is sized from available() and filled with one read call.
     */
    public static String readFileToString(@Nullable File file) {
        String str = null;
        if (file != null) {
            if (file.exists()) {
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    byte[] arrayOfByte = new byte[fileInputStream.available()];
                    fileInputStream.read(arrayOfByte);
                    str = new String(arrayOfByte, java.nio.charset.StandardCharsets.UTF_8);
                } catch (IOException ignored) {
                } finally {
                    // Closing in finally runs on both success and failure; close errors are
                    // ignored.
                    if(fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
        return str;
    }

    /**
     * Joins filePath onto getDataRootDir by string concatenation, so filePath may contain
     * separators for nested paths; nothing is created.
     */
    public static File getDataFile(String filePath) {
        return new File(getDataRootDir() + File.separator + filePath);
    }

    /**
     * Appends one fixed child name under getPrivateNamedFile(str); the path is not created.
     */
    public static File getPrivateFile(String str) {
        return new File(getPrivateNamedFile(str).getAbsolutePath() + File.separator + StringDecoder2.decode(new byte[] {}, 234));
    }

    /**
     * A path under getPrivateRootDir that is not created here.
     */
    public static File getDataRootDir() {
        return new File(getPrivateRootDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[] {}, 216));
    }

    /**
     * Uses a getDir name different from getPrivateRootDir's; mkdirs is called on every access and
     * does nothing when the directory exists.
     */
    public static File getPrivateDir() {
        File is = new File(GDTADManager.getInstance().getAppContext()
                .getDir(StringDecoder2.decode(new byte[] {}, 153), Context.MODE_PRIVATE).getAbsolutePath());
        is.mkdirs();
        return is;
    }

    /**
     * Pure path join under getPrivateRootDir; no directories are created.
     */
    public static File getPrivateNamedFile(String filePath) {
        return new File(getPrivateRootDir().getAbsolutePath() + File.separator + filePath);
    }

    /**
     * Temp folder in the given context's internal cache, created on demand.
     */
    public static File getContextTempDir(Context context) {
        File tempDir = new File(context.getApplicationContext().getCacheDir(), StringDecoder2.decode(new byte[] {}, 185));
        if(!tempDir.exists()) {
            tempDir.mkdirs();
        }
        return tempDir;
    }

    /**
     * Splash cache under getRootCacheDir; also the directory getValidCachedFile looks in.
     */
    public static File getSplashCacheDir() {
        File rootCacheDir = getRootCacheDir();
        if(rootCacheDir == null) {
           return null;
        }
        File splashCacheDir = new File(rootCacheDir, StringDecoder2.decode(new byte[] {}, 193));

        if(!splashCacheDir.exists()) {
            splashCacheDir.mkdirs();
        }

        return splashCacheDir;
    }

    /**
     * A cached entry counts as valid only when both the hashed data file and its companion tag
     * file (same name plus a suffix) exist. Both present: both mtimes are set to now and the data
     * file is returned. Tag without data: the tag is deleted and null returned. Data without tag:
     * null, and the data file is left in place. Any exception also gives null.
     */
    public static File getValidCachedFile(String fileId) {
        try {
            File dataDir = getSplashCacheDir();
            if(dataDir != null) {
                String hashedFileName = getHashedName(fileId);
                if(!TextUtils.isEmpty(hashedFileName)) {
                    File tagFile = new File(dataDir, hashedFileName + StringDecoder2.decode(new byte[] {}, 113));
                    File hashedFile = new File(dataDir, hashedFileName);
                    if(tagFile.exists()) {
                        if(hashedFile.exists()) {
                            hashedFile.setLastModified(System.currentTimeMillis());
                            tagFile.setLastModified(System.currentTimeMillis());
                            Logger.debugWithTag(TAG, StringDecoder2.decode(new byte[] {}, 174), new Object[] {hashedFile.getName()});
                            return hashedFile;
                        } else {
                            // Removing the orphaned tag means the next lookup for this key skips
                            // straight past the tag check.
                            tagFile.delete();
                        }
                    }
                }
            }
        } catch (Exception exception) {
            Logger.error(TAG, StringDecoder2.decode(new byte[] {}, 98), exception);
        }
        return null;
    }

    /**
     * Temp folder under getRootCacheDir, created on demand.
     */
    public static File getTmpCacheDir() {
        File rootCacheDir = getRootCacheDir();
        if (rootCacheDir == null) {
            return null;
        }
        File tmpChildDir = new File(rootCacheDir, StringDecoder2.decode(new byte[] {},
                        177));
        if (!tmpChildDir.exists()) {
            tmpChildDir.mkdirs();
        }
        return tmpChildDir;
    }
}
