/*
 * Keeps downloaded ad files and their on-disk cache within bounds, and maps file names to cache
 * paths. trimDownloadCache and cleanExpiredDownloads follow one flow: query every DownloadManager
 * record, cancel the records past the first five (cleanExpiredDownloads also cancels expired
 * ones), then list the cache directory and delete surplus files whose names no kept record still
 * holds. getCacheFilePath and encodeFileName turn a name into a Base64-based path, under the app
 * cache or, below API 24, under external storage. isCacheFileValid, deleteCachedFile and
 * findDownloadId rely on that mapping. Most methods swallow every exception, so callers get no
 * error signal.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import textguard.runtime.internal.codec.decoder.StringDecoder;
import textguard.runtime.internal.codec.decoder.StringDecoder2;

public class DownloadCacheManager {
    public static void trimDownloadCache() {
        try {
            // Names of files that still belong to a download record; the directory sweep below
            // spares any file whose name is in this list.
            List<String> cachedFileName = new ArrayList<>();

            List<DownloadInfo> downloadList = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloadList != null && downloadList.size() > 0) {
                for (DownloadInfo info : downloadList) {
                    cachedFileName.add(info.getFileName());
                }

                // Caps the records at five by cancelling from the front of the queried list. With
                // 8 records, entries 0 to 2 are cancelled and their file and suffixed companion
                // deleted, leaving 5. Which records go first depends on the order queryDownloads
                // returns.
                while (downloadList.size() > 5) {
                    DownloadInfo info = downloadList.remove(0);
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFile(info.getFileName());
                    deleteFile(info.getFileName() + StringDecoder2.cacheMap(new byte[]{}, 211));
                    // Drops the name so the sweep below may delete anything the cancelled download
                    // left behind.
                    cachedFileName.remove(info.getFileName());
                }
            }


            Context context = AdManager.getInstance().getContext();

            // Without a context no cache directory can be resolved, so the sweep is skipped,
            // although the record trimming above has already run.
            if (context == null) {
                return;
            }

            File dir = new File(context.getCacheDir() + StringDecoder.dbHelper(new byte[]{}, 134));
            // Picks the directory by API level, as getCacheFilePath does; if external storage
            // throws, the internal cache directory stays.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                try {
                    dir = new File(Environment.getExternalStorageDirectory().getPath()
                            + StringDecoder.dbHelper(new byte[]{}, 110)
                            + StringDecoder2.cacheMap(new byte[]{}, 13));
                } catch (Exception e) {
                }
            }
            // listFiles returns null for a missing or unreadable directory, which the check below
            // treats as nothing to sweep.
            File[] files = dir.listFiles();

            List<String> tmpFile = new ArrayList<>();
            List<String> downloadFile = new ArrayList<>();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    String path = file.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        // Paths ending in this suffix go to tmpFile and all others to
                        // downloadFile; empty paths are skipped.
                        if (path.endsWith(StringDecoder2.cacheMap(new byte[]{}, 109))) {
                            tmpFile.add(path);
                        } else {
                            downloadFile.add(path);
                        }
                    }
                }

                int index = 1;
                int totalSize = tmpFile.size();
                // Keeps deleting from the head while more than five remain. index limits the
                // passes to totalSize minus one, so the loop ends even when the head entry is
                // spared and stays in the list; with 8 entries at most 7 passes run.
                while (tmpFile.size() > 5 && index < totalSize) {
                    // Strips a marker from the path before the name is checked against
                    // cachedFileName and deleted.
                    String fileName = tmpFile.get(0).replace(StringDecoder.dbHelper(new byte[]{}, 176), "");
                    if (!cachedFileName.contains(fileName)) {
                        File temp = new File(fileName);
                        temp.delete();
                        tmpFile.remove(fileName);
                    }
                    index++;
                }

                index = 1;
                totalSize = downloadFile.size();
                // Same bounded sweep for the other files, using each full path unchanged.
                while (downloadFile.size() > 5 && index < totalSize) {
                    String fileName = downloadFile.get(0);
                    if (!cachedFileName.contains(fileName)) {
                        File temp = new File(fileName);
                        temp.delete();
                        downloadFile.remove(fileName);
                    }
                    index++;
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Reports whether the cached copy of fileName exists with a size, in KB, close to
     * expectedSize.
     */
    public static boolean isCacheFileValid(Context context, String fileName, long expectedSize) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return false;
        }

        long cachedSize;
        String cachedFilePath = getCacheFilePath(context, fileName);
        File tempFile = new File(cachedFilePath);
        // size in KB, accepted within a tolerance of 10 KB
        cachedSize = tempFile.length() / 1024;
        // The length is counted in whole KB, so 511999 bytes counts as 499. With expectedSize 500,
        // only 491 to 509 KB pass, because both bounds are strict.
        if (!tempFile.exists() || cachedSize <= expectedSize - 10 || cachedSize >= expectedSize + 10) {
            return false;
        }
        return true;
    }

    /**
     * Deletes the file at the path getCacheFilePath builds from the AdManager context; a null
     * context gives an empty path, and deleting that does nothing.
     */
    public static void deleteCachedFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        try {
            String filePath = getCacheFilePath(AdManager.getInstance().getContext(), fileName);
            File file = new File(filePath);
            file.delete();
        } catch (Exception e) {
        }
    }

    /**
     * Works like trimDownloadCache, but first cancels and deletes records last modified too long
     * ago, so only fresher names enter cachedFileName.
     */
    public static void cleanExpiredDownloads() {
        try {
            List<String> cachedFileName = new ArrayList<>();

            List<DownloadInfo> downloadList = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloadList != null && downloadList.size() > 0) {
                for (DownloadInfo info : downloadList) {
                    long currentTimestamp = System.currentTimeMillis();
                    // downloads older than two days are dropped
                    if (currentTimestamp - info.getLastMod() > 172800000) {
                        // The file and its suffixed companion are both deleted, as in the
                        // five-record cap below.
                        DownloadManager.getInstance().cancel(info.getId());
                        deleteFile(info.getFileName());
                        deleteFile(info.getFileName() + StringDecoder.dbHelper(new byte[]{}, 34));
                    } else {
                        cachedFileName.add(info.getFileName());
                    }
                }

                // Expired records stay in downloadList, so they still count toward this
                // five-record cap.
                while (downloadList.size() > 5) {
                    DownloadInfo info = downloadList.remove(0);
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFile(info.getFileName());
                    deleteFile(info.getFileName() + StringDecoder2.cacheMap(new byte[]{}, 218));
                    cachedFileName.remove(info.getFileName());
                }
            }


            Context context = AdManager.getInstance().getContext();

            if (context == null) {
                return;
            }

            // The directory sweep repeats the steps of trimDownloadCache, with its own suffixes.
            File dir = new File(context.getCacheDir() + StringDecoder.dbHelper(new byte[]{}, 178));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                try {
                    dir = new File(Environment.getExternalStorageDirectory().getPath()
                            + StringDecoder.dbHelper(new byte[]{}, 78)
                            + StringDecoder2.cacheMap(new byte[]{}, 225));
                } catch (Exception e) {
                }
            }
            File[] files = dir.listFiles();

            List<String> tmpFile = new ArrayList<>();
            List<String> downloadFile = new ArrayList<>();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    String path = file.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        if (path.endsWith(StringDecoder2.cacheMap(new byte[]{}, 27))) {
                            tmpFile.add(path);
                        } else {
                            downloadFile.add(path);
                        }
                    }
                }

                int index = 1;
                int totalSize = tmpFile.size();
                while (tmpFile.size() > 5 && index < totalSize) {
                    String fileName = tmpFile.get(0).replace(StringDecoder2.cacheMap(new byte[]{}, 47), "");
                    if (!cachedFileName.contains(fileName)) {
                        File temp = new File(fileName);
                        temp.delete();
                        tmpFile.remove(fileName);
                    }
                    index++;
                }

                index = 1;
                totalSize = downloadFile.size();
                while (downloadFile.size() > 5 && index < totalSize) {
                    String fileName = downloadFile.get(0);
                    if (!cachedFileName.contains(fileName)) {
                        File temp = new File(fileName);
                        temp.delete();
                        downloadFile.remove(fileName);
                    }
                    index++;
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Returns the id of the first download for downloadUrl whose hint equals the encoded
     * cachePath, with or without an extra suffix. Returns -1 for an empty URL, when nothing
     * matches, or on any failure.
     */
    public static long findDownloadId(String downloadUrl, String cachePath) {
        long id = -1;
        if (TextUtils.isEmpty(downloadUrl)) {
            return id;
        }
        try {
            // The URL is passed as the selection argument; the loop stops at the first record
            // whose hint matches.
            List<DownloadInfo> downloadList = DownloadManager.getInstance().queryDownloads(null, new String[]{downloadUrl}, null);
            if (downloadList != null && downloadList.size() > 0) {
                for (DownloadInfo info : downloadList) {
                    if (encodeFileName(cachePath).equals(info.getHint()) || (encodeFileName(cachePath) + StringDecoder.dbHelper(new byte[]{}, 88)).equals(info.getHint())) {
                        id = info.getId();
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }

        return id;
    }

    /**
     * Pauses each queried record in turn; an exception ends the loop, and the remaining records
     * are not paused.
     */
    public static void pauseAllDownloads() {
        try {
            List<DownloadInfo> downloadList = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloadList != null && downloadList.size() > 0) {
                for (DownloadInfo info : downloadList) {
                    DownloadManager.getInstance().pause(info.getId());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The result of delete is ignored, so a missing or locked file fails silently.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            file.delete();
        } catch (Exception e) {
        }
    }

    /**
     * Base64-encodes the bytes of fileName in the platform default charset. NO_WRAP keeps line
     * breaks out of the name. A suffix is then appended; "a.mp4" gives YS5tcDQ= before the suffix.
     * On any exception, such as a null fileName, the starting value from StringDecoder2.cacheMap
     * is returned.
     */
    public static String encodeFileName(String fileName) {
        String name = StringDecoder2.cacheMap(new byte[]{}, 55);
        try {
            name = new String(Base64.encode(fileName.getBytes(), Base64.NO_WRAP), StringDecoder.dbHelper(new byte[]{}, 151));
            name = name + StringDecoder2.cacheMap(new byte[]{}, 92);
        } catch (Exception e) {
        }
        return name;
    }

    /**
     * Returns "" for a null context or an empty name; otherwise joins the cache directory, a
     * separator string and the encoded name.
     */
    public static String getCacheFilePath(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        String path;
        path = context.getCacheDir() + StringDecoder2.cacheMap(new byte[]{}, 226) + encodeFileName(fileName);

        // below API 24 the file is kept on external storage
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // If access to external storage throws, the internal path built above is kept.
            try {
                path = Environment.getExternalStorageDirectory().getPath()
                        + StringDecoder2.cacheMap(new byte[]{}, 182)
                        + StringDecoder2.cacheMap(new byte[]{}, 2) + encodeFileName(fileName);
            } catch (Exception e) {
            }
        }


        return path;
    }
}
