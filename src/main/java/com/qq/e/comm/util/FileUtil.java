package com.qq.e.comm.util;

/** File helpers. */
public class FileUtil {
    /** The cache file name of a downloaded URL. */
    public static String getFileName(String url) {
        return Md5Util.encode(url);
    }
}
