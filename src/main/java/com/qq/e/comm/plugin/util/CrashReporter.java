/*
 * Saves the stack trace of an uncaught exception to a cache file and reports it on a later start.
 * delayedInit reads an integer switch from the SM store and, when it is non-zero, installs the
 * handler on a pool thread after three seconds. Installing chains to the previous default handler
 * and then reports and deletes any trace left by an earlier crash. writeCrashLog and
 * reportLastCrash share the single file path built by getCrashDir.
 */
package com.qq.e.comm.plugin.util;

import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.AdRequestContext;
import com.qq.e.comm.plugin.report.ReportManager;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import ServiceLocator.internal.strings.codec.decoder.StringDecoder2;
import ServiceLocator.internal.strings.codec.decoder.StringDecryptorB;

public class CrashReporter {

    public static void initCrashHandler() {
        installExceptionHandler();
    }

    public static void handleCrash(Throwable e) {
        writeCrashLog(e);
    }

    /**
     * Returns the log file inside a cache subdirectory, or null when that directory is missing and
     * cannot be created.
     */
    private static File getCrashDir() {
        File f = new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
                StringDecoder2.dbHelper(new byte[]{}, 7));
        if (!f.exists() && !f.mkdirs()) {
            return null;
        }
        File log = new File(f, StringDecryptorB.cacheMap(new byte[]{}, 127));
        return log;
    }

    private static void writeCrashLog(Throwable e) {
        File f = getCrashDir();
        if (null != f) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String str = sw.toString();
            // Only traces that contain a fixed marker string are saved, so a crash whose trace
            // lacks it leaves no file to report.
            if (!TextUtils.isEmpty(str) && str.contains(StringDecoder2.dbHelper(new byte[]{}, 49))) {
                CacheFileUtil.writeStringToFile(f, str);
            }
        }
    }

    public static void delayedInit() {
        // A missing setting defaults to 0, which leaves the handler uninstalled.
        boolean isOpen = 0 != GDTADManager.getInstance().getSM().getInteger(
                StringDecoder2.dbHelper(new byte[]{}, 11), 0);
        if (isOpen) {
            ThreadPools.cachedExecutor.submit(new Runnable() {
                public void run() {
                    // Sleeping on a cached pool thread delays installation and the report of the
                    // previous crash without blocking the caller.
                    SystemClock.sleep(3 * 1000);
                    initCrashHandler();
                }
            });
        }
    }

    private static void installExceptionHandler() {
        // The previous handler is captured before the replacement so the exception still reaches
        // it after the trace is saved.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread
                .getDefaultUncaughtExceptionHandler();
        // 安装自己的
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            public void uncaughtException(Thread thread, Throwable ex) {
                handleCrash(ex);
                if (null != defaultHandler) {
                    defaultHandler.uncaughtException(thread, ex);
                } else {
                    // With no previous handler the process is killed directly, so the app does not
                    // keep running after an uncaught exception.
                    Process.killProcess(Process.myPid());
                    System.exit(1);
                }
            }
        });

        // 上报上次崩溃
        reportLastCrash();

    }

    private static void reportLastCrash() {
        File f = CrashReporter.getCrashDir();
        if (null != f && f.exists()) {
            String str = CacheFileUtil.readFileToString(f);
            // The file is deleted right after reading, so each stored trace is sent at most once,
            // and it is lost if the report below fails.
            f.delete();
            if (!TextUtils.isEmpty(str)) {
                Logger.log(StringDecryptorB.cacheMap(new byte[]{}, 99) + str);
                JsonParams params = new JsonParams();
                params.put(StringDecoder2.dbHelper(new byte[]{}, 116), str);
                // Sent under event id 9120017 with a fresh AdRequestContext and the trace as the
                // only parameter.
                ReportManager.report(9120017, new AdRequestContext(), 0, params);
            }
        }
    }
}
