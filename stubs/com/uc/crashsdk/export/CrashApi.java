package com.uc.crashsdk.export;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Stand-in for the crash SDK: catches uncaught exceptions, writes a java crash log under the
 * app's files, asks the client for its callback info, tells it the log was made, then passes the
 * crash on to the handler that was there before.
 */
public class CrashApi {
    public static final String LOG_TYPE_JAVA = "java";
    private static CrashApi instance;
    private final File dir;
    private final ICrashClient client;

    private CrashApi(Context context, ICrashClient client) {
        this.dir = new File(context.getFilesDir(), "crashlogs");
        this.client = client;
    }

    public static synchronized CrashApi createInstanceEx(Context context, ICrashClient client) {
        if (instance == null) {
            instance = new CrashApi(context, client);
            Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                instance.report(e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            });
        }
        return instance;
    }

    void report(Throwable e) {
        try {
            dir.mkdirs();
            File log = new File(dir, "crash_" + System.currentTimeMillis() + ".log");
            try (PrintWriter out = new PrintWriter(new FileWriter(log))) {
                e.printStackTrace(out);
                out.println(client.onGetCallbackInfo(LOG_TYPE_JAVA, true));
            }
            client.onLogGenerated(client.onBeforeUploadLog(log), LOG_TYPE_JAVA);
        } catch (Exception ignored) {
        }
    }
}
