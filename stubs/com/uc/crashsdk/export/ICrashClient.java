package com.uc.crashsdk.export;

import java.io.File;

/** Stand-in for the crash SDK's client interface, called around a crash report. */
public interface ICrashClient {
    void onLogGenerated(File file, String logType);

    void onClientProcessLogGenerated(String logDir, File file, String errorType);

    File onBeforeUploadLog(File file);

    void onCrashRestarting(boolean isFirstPage);

    void onAddCrashStats(String processName, int key, int count);

    String onGetCallbackInfo(String category, boolean isJava);
}
