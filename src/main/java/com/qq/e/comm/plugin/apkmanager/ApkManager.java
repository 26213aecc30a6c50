package com.qq.e.comm.plugin.apkmanager;

import com.qq.e.comm.plugin.util.CacheFileUtil;
import com.qq.e.comm.plugin.util.Logger;

import java.io.File;

/** The app-download manager: init prepares the APK cache directory. */
public class ApkManager {
    private static final ApkManager INSTANCE = new ApkManager();
    private File apkDir;

    public static ApkManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (apkDir == null) {
            apkDir = CacheFileUtil.getApkCacheDir();
            Logger.log("apk dir " + apkDir);
        }
    }
}
