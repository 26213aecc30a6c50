package app.sdk.core.util.common;

import com.tencent.mmkv.MMKV;

/** The SDK's stored values: the default MMKV store; a value of another type reads as absent. */
public final class PrefsStore {
    private PrefsStore() {}

    public static MMKV getMMKV() {
        return MMKV.defaultMMKV();
    }

    public static String getString(String key, String def) {
        try {
            return getMMKV().getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }
}
