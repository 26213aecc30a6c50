/*
 * Reads facts about the running app from the platform: the byte length of its installed package
 * file, whether a fixed intent action and category resolve to an activity in this same package,
 * and whether the app carries the system flag. Each method is static, takes a Context, and returns
 * 0 or false on a null Context instead of throwing.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.io.File;

import ServiceLocator.runtime.support.text.decode.StringDecoder2;
import ServiceLocator.runtime.support.text.decode.StringDecryptorB;

public class AppInfoUtil {

    /**
     * 获取一个App的apk Size值，单位为byte <br/>
     * 如果调用过程中出现异常，会返回0
     *
     * @param context 传入的上下文
     * @return apk 大小，单位为byte
     */
    public static long getApkSize(Context context) {
        if (context != null) {
            try {
                // sourceDir is the path of the installed package file. Any failure here, including
                // a package lookup error, falls to the catch and gives 0.
                final String sourceDir = context.getApplicationContext().getPackageManager().getApplicationInfo(
                        context.getPackageName(),
                        0).sourceDir;
                File apkFile = new File(sourceDir);
                return apkFile.length();
            } catch (Exception e) {
                // Only the exception message is logged. The method then falls through to return 0,
                // so callers cannot tell a failure from an empty file.
                Logger.log(StringDecoder2.dbHelper(new byte[]{}, 80) + e.getMessage(), new Object[0]);
            }
        }
        return 0;
    }

    /**
     * 判断指定 Intent 解析到的 Activity 是否属于当前应用
     */
    public static boolean isOwnPackageResolved(Context context) {
        if (context == null) {
            return false;
        }
        String currentPkg = context.getApplicationInfo().packageName;
        if (TextUtils.isEmpty(currentPkg)) {
            return false;
        }
        boolean isDefault = false;
        Intent intent = new Intent(StringDecoder2.dbHelper(new byte[]{}, 205));
        intent.addCategory(StringDecryptorB.cacheMap(new byte[]{}, 212));
        // resolveActivity with flags 0 returns the single best match for the action and category.
        // If nothing resolves, or the match has no activityInfo, the result stays false.
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            isDefault = currentPkg.equals(resolveInfo.activityInfo.packageName);
        }
        return isDefault;
    }

    /**
     * 判断是否是系统预装app
     */
    public static boolean isSystemApp(Context context) {
        // FLAG_SYSTEM is one bit in flags, so the mask is nonzero only when that bit is set.
        return (context != null) && ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }
}
