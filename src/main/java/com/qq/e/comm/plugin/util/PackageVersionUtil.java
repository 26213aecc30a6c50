/*
 * Returns the installed version name of a package whose name comes from the decoder, and reports
 * each way the lookup can fail. Every failure logs a message, sends report 100192 with a distinct
 * third argument from 1 to 5 and the package name where known, and returns null. The not-found
 * case, 5, is sampled using a rate out of ten thousand read from SM, with a default of 1000.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportManager;

import java.util.Random;

import ServiceLocator.runtime.support.text.decode.StringDecoder2;
import ServiceLocator.runtime.support.text.decode.StringDecryptorB;

/**
 * Description：根据给定包名获取包版本名
 *
 */

public class PackageVersionUtil {

    public static String getConfiguredVersionName() {
        // The SM integer is the sampling rate for the not-found report, out of 10000. The default
        // of 1000 gives about one report in ten.
        return getVersionName(StringDecryptorB.cacheMap(new byte[]{}, 5), GDTADManager.getInstance().getSM().getInteger(StringDecoder2.dbHelper(new byte[]{}, 113), 1000));
    }

    /**
     * 获取指定包名的程序版本名
     */
    private static String getVersionName(String packageName, int savePercent) {
        // reportParams stays empty for code 1 and carries the package name for codes 2 to 5.
        JsonParams reportParams = new JsonParams();
        if (TextUtils.isEmpty(packageName)) {
            Logger.log(StringDecoder2.dbHelper(new byte[]{}, 92));
            ReportManager.report(100192, null, 1, reportParams);
        } else {
            reportParams.put(StringDecoder2.dbHelper(new byte[]{}, 182), packageName);
            Context context = GDTADManager.getInstance().getAppContext();
            if (context == null) {
                Logger.log(StringDecoder2.dbHelper(new byte[]{}, 94) + packageName);
                ReportManager.report(100192, null, 2, reportParams);
            } else {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager == null) {
                        Logger.log(StringDecoder2.dbHelper(new byte[]{}, 25) + packageName);
                        ReportManager.report(100192, null, 3, reportParams);
                    } else {
                        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);

                        // A found package returns at once with its versionName, which the platform
                        // allows to be null, and sends no report.
                        if (packageInfo != null) {
                            return packageInfo.versionName;
                        }
                        Logger.log(StringDecryptorB.cacheMap(new byte[]{}, 218) + packageName);
                        ReportManager.report(100192, null, 4, reportParams);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A missing package is logged every time but reported only when nextInt(10000)
                    // falls below savePercent. A savePercent of 0 never reports, and 10000 or more
                    // always reports.
                    Logger.log(StringDecryptorB.cacheMap(new byte[]{}, 46), e.toString());
                    // 按万分比抽样上报
                    if (new Random().nextInt(10000) < savePercent) {
                        ReportManager.report(100192, null, 5, reportParams);
                    }

                }
            }
        }
        return null;
    }
}
