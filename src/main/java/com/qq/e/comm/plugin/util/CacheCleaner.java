/*
 * Trims the ad cache when it grows past a configured size. runTrim sums the sizes of three cache
 * directories and, when the total reaches the cap, calls trimCache with the excess, which deletes
 * entries older than the configured age, oldest first, through the recursive deleteFiles.
 * trimAsync runs the same pass on a pooled background thread, and both limits are read from the
 * manager's SM settings on every call.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.StringDecoder2;

public class CacheCleaner {

    private static final String LOG_TAG = StringDecoder2.decode(new byte[0], 100);

    /**
     * 删除文件或文件夹. 通过 fileFilter 参数来设置过滤器.
     * 删除的字节数达到 maxSize 后不再删除; 文件夹在其下所有文件都被删除后删除.
     *
     * @param s 路径名
     * @param maxSize 最多删除的字节数
     * @param fileFilter 文件或文件夹过滤器
     * @param comparator 文件或文件夹比较器
     * @return 删除文件或文件夹的字节数
     */
    public long deleteFiles(File s, long maxSize, FileFilter fileFilter, Comparator<File> comparator){
        long removeSize = 0L;
        if (s == null || !s.exists()) {
            return removeSize;
        }
        if (s.isDirectory()) {
            // An already empty directory is removed at once and counts as 0 bytes freed.
            if (s.listFiles().length == 0) {
                Logger.logInfo(LOG_TAG, StringDecoder2.decode(new byte[0], 229) + s.getAbsolutePath());
                s.delete();
                return removeSize;
            }

            // The filter is applied at every level, so a directory whose own modification time
            // fails it is skipped with everything inside it.
            File[] files = s.listFiles(fileFilter);

            if (files == null) {
                return removeSize;
            }
            // Sorting with the modified-time comparator puts the oldest entries first, so they are
            // freed before newer ones.
            Arrays.sort(files, comparator);
            for(File file : files){
                // Each child gets only the budget still left, but the check happens before the
                // child, so a 100-byte file deleted with 10 bytes left still adds all 100.
                if(removeSize < maxSize ){
                    removeSize += deleteFiles(file, maxSize - removeSize, fileFilter, comparator);
                }
            }
            // The directory is removed only if nothing is left in it, including entries the filter
            // skipped.
            if (s.listFiles().length == 0){
                Logger.logInfo(LOG_TAG, StringDecoder2.decode(new byte[0], 196) + s.getAbsolutePath());
                s.delete();
            }
        } else if (s.isFile()) {
            try {
                // The size is read before deleting, since a file that no longer exists reports
                // length 0; it counts only if delete succeeds.
                long fileSize = s.length();
                if(s.delete()){
                    removeSize = fileSize;
                    Logger.logInfo(LOG_TAG, StringDecoder2.decode(new byte[0], 81) + s.getAbsolutePath());
                }
            } catch (Exception e) {
                Logger.logError(LOG_TAG, StringDecoder.decode(new byte[0], 54) + s.getAbsolutePath(), e);
            }
        }
        return removeSize;
    }

    public long totalSize(List<File> result) {
        long totalSize = 0L;
        if (result != null && !result.isEmpty()) {
            for (File file : result) {
                totalSize += CacheFileUtil.getDirSize(file);
            }
        }
        return totalSize;
    }

    public void trimCache(final List<File> files, final long excessBytes){
        // Nothing to do for an absent or empty list or when there is no excess.
        if(files == null || files.isEmpty() || excessBytes <= 0){
            return;
        }
        Logger.logInfo(LOG_TAG, StringDecoder2.decode(new byte[0], 88) + (FileSizeFormatter.formatMb(excessBytes)));
        final long expiryTime = getExpiryTime();
        final int maxAgeHours = getMaxAgeHours();
        Comparator<File> comparator = getModifiedTimeComparator();
        /**缓存过滤器**/
        FileFilter fileFilter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // 过滤到小于过期时间的文件或文件夹
                if (pathname.lastModified() < expiryTime) {
                    return true;
                }
                Logger.logInfo(LOG_TAG, StringDecoder.decode(new byte[0], 154) + maxAgeHours + StringDecoder.decode(new byte[0], 148) + pathname.getAbsolutePath());
                return false;
            }
        };
        long deletedBytes = 0L;
        for(File dir : files){
            if(deletedBytes < excessBytes){
                // Each directory is handed the full excess as its budget, and further directories
                // are visited only while less than the excess has been freed.
                deletedBytes += deleteFiles(dir, excessBytes, fileFilter, comparator);
            }
        }
        Logger.logInfo(LOG_TAG, StringDecoder2.decode(new byte[0], 247), new Object[]{FileSizeFormatter.formatMb(deletedBytes)});
    }

    /**
     * 判断是否超过基准值.
     *
     * @param value 需要判断的值
     * @param standard 基准值
     * @return 超过基准值标签
     */
    public boolean isAboveThreshold(long value, long standard){

        // A non-positive cap disables trimming; otherwise reaching the cap exactly already counts
        // as above.
        if (standard <= 0) {
            Logger.logInfo(LOG_TAG, StringDecoder2.decode(new byte[0], 59), new Object[]{standard});
            return false;
        }
        return value >= standard;
    }

    public void trimAsync(){
        ThreadPools.cachedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                runTrim();
            }
        });
    }

    public List<File> getCacheDirs() {
        List<File> cacheDirList = new ArrayList<File>();
        cacheDirList.add(CacheFileUtil.getTmpCacheDir());
        cacheDirList.add(CacheFileUtil.getCacheSubDir());
        cacheDirList.add(CacheFileUtil.getSplashCacheDir());
        return cacheDirList;
    }

    public long getCacheSize(){
        return totalSize(getCacheDirs());
    }

    public int getMaxAgeHours(){
        // Maximum age in hours from settings, 72 when unset.
        return GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[0], 60), 72);
    }

    public Comparator<File> getModifiedTimeComparator(){
        return new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                long time1 = o1.lastModified();
                long time2 = o2.lastModified();
                if (time1 < time2) {
                    return -1;
                }
                // Orders by ascending modification time, oldest first.
                return time1 == time2 ? 0 : 1;
            }
        };
    }

    public long getExpiryTime(){
        // With the default 72 hours the cutoff is now minus 259,200,000 ms; entries modified
        // before it may be deleted.
        return System.currentTimeMillis() - (getMaxAgeHours() * 60 * 60 * 1000);
    }

    public long getMaxCacheBytes(){
        // Cache cap in bytes from a megabyte setting; the default 500 gives 500 * 1024 * 1024 =
        // 524,288,000 bytes.
        return GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[0], 202), 500) * 1024L * 1024L;
    }

    public void runTrim() {
        Logger.logInfo(LOG_TAG, StringDecoder.decode(new byte[0], 137));
        // Any exception in the pass is caught and logged, so the pass ends without throwing to its
        // caller.
        try {
            /**缓存文件储存路径**/
            List<File> cacheDirs = getCacheDirs();
            /**文件占用总字节**/
            final long totalSize = totalSize(cacheDirs);
            long maxSize = getMaxCacheBytes();
            // E.g. 600 MB in use against a 500 MB cap asks trimCache to free 100 MB.
            if (isAboveThreshold(totalSize, maxSize)) {
                trimCache(cacheDirs, totalSize - maxSize);
            }else{
                Logger.logInfo(
                        LOG_TAG,
                        StringDecoder.decode(new byte[0], 235),
                        new Object[]{
                                FileSizeFormatter.formatMb(totalSize),
                                FileSizeFormatter.formatMb(maxSize)});
            }
        }catch (Exception e){
            Logger.logError(LOG_TAG, StringDecoder2.decode(new byte[0], 237), e);
        }
    }

    public static String getLogTag() {
        return LOG_TAG;
    }
}
