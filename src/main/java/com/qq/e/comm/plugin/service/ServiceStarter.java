package com.qq.e.comm.plugin.service;

import com.qq.e.comm.plugin.apkmanager.ApkManager;

/** Starts the plugin's background services (the download manager). */
public class ServiceStarter {
    public static void start() {
        ApkManager.getInstance().init();
    }
}
