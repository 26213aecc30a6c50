/*
 * Static helpers that reach the Context held by the AdTracker singleton, read asset config text
 * through that context, return the Android ID, and load a native library by name.
 */
package com.app.env;

import android.content.Context;

import com.device.info.DeviceInfo;

import ad.sdk.bridge.AdTracker;
import app.config.asset.EncryptedAssetLoader;

public class AppEnv {
    public static Context getContext() {
        return AdTracker.getInstance().getContext();
    }

    public static String getData(String s) {
        return EncryptedAssetLoader.readConfigText(AdTracker.getInstance().getContext(), s);
    }

    public static String getPid() {
        return DeviceInfo.getAndroidId();
    }

    public static void init(String s) {
        System.loadLibrary(s);
    }
}
