package app.sdk.core.util.common;

import com.tencent.mmkv.MMKV;

/** The SDK's stored values: the default MMKV store. */
public final class PrefsStore {
    private PrefsStore() {}

    public static MMKV getMMKV() {
        return MMKV.defaultMMKV();
    }

    public static String getString(String key, String def) {
        return getMMKV().getString(key, def);
    }
}
