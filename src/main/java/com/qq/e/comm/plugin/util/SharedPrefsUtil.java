/*
 * Reads and writes single values in one private SharedPreferences file named by the decoder. The
 * file is looked up again on each call from the application context held by GDTADManager. Getters
 * return the given default when the key is absent. Each setter opens its own editor and saves with
 * apply.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.e.comm.managers.GDTADManager;

import ServiceLocator.runtime.support.text.decode.StringDecryptorB;

/**
 * 用于封装应用缓存数据时不同类型使用对应方法
 */

public class SharedPrefsUtil {

    public static int getInt(String str, int i) {
        // If a key was stored as another type, the platform getter throws ClassCastException
        // instead of returning the default.
        return getPrefs().getInt(str, i);
    }

    public static long getLong(String str, long j) {
        return getPrefs().getLong(str, j);
    }

    private static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    public static String getString(String str, String str2) {
        return getPrefs().getString(str, str2);
    }

    public static boolean getBoolean(String str, boolean z) {
        return getPrefs().getBoolean(str, z);
    }

    private static SharedPreferences getPrefs() {
        // Requires GDTADManager to have an application context before any getter or setter is
        // used.
        return GDTADManager.getInstance().getAppContext().getSharedPreferences(StringDecryptorB.cacheMap(new byte[]{}, 124), Context.MODE_PRIVATE);
    }

    public static void putInt(String str, int i) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // get in the same process right after a put sees the new value.
        getEditor().putInt(str, i).apply();
    }

    public static void putLong(String str, long j) {
        getEditor().putLong(str, j).apply();
    }

    public static void putString(String str, String str2) {
        getEditor().putString(str, str2).apply();
    }

    public static void putBoolean(String str, boolean z) {
        getEditor().putBoolean(str, z).apply();
    }
}
