package app.config.asset;

import com.tencent.mmkv.MMKV;

/** The app's persistent key-value store (MMKV's default store). */
public final class MMKVStore {

    public static String getString(String key, String defValue) {
        return MMKV.defaultMMKV().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        MMKV.defaultMMKV().putString(key, value);
    }

    public static int getInt(String key, int defValue) {
        return MMKV.defaultMMKV().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        MMKV.defaultMMKV().putInt(key, value);
    }

    public static long getLong(String key, long defValue) {
        return MMKV.defaultMMKV().getLong(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return MMKV.defaultMMKV().getBoolean(key, defValue);
    }
}
