/*
 * Keeps three device identifiers in static fields that start empty and are filled lazily on first
 * request, from DeviceInfoHelper or CommonUtils, and are then shared by every caller in the
 * process. A value that comes back null or empty is looked up again on the next call, since each
 * getter tests with TextUtils.isEmpty. fetchIds works apart from these caches: it asks
 * DeviceInfoHelper for all three ids at once and writes them into PrefStore.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.cache.PrefStore;

import stringguard.runtime.core.decoder.impl.StringDecoder2;
import stringguard.runtime.core.decoder.impl.StringDecryptorB;

public class DeviceIds {
    private static String cachedPrimaryId;
    private static String cachedSecondaryId;
    private static String cachedThirdId;


    static {
        cachedPrimaryId = "";
        cachedSecondaryId = "";
        cachedThirdId = "";
    }


    /**
     * Returns null when getIds throws or returns null, since the null dereference is caught too;
     * if a later put fails, the puts already made stay stored and the info object is still
     * returned.
     */
    public static MiitHelper.DeviceIds fetchIds(Context context) {
        MiitHelper.DeviceIds info = null;
        try {
            info = DeviceInfoHelper.getIds(context);
            PrefStore preference = new PrefStore(context);
            String primaryIdKey = StringDecryptorB.cacheMap(new byte[]{}, 132);
            preference.put(primaryIdKey, info.getPrimaryId());
            String secondaryIdKey = StringDecoder2.dbHelper(new byte[]{}, 79);
            preference.put(secondaryIdKey, info.getSecondaryId());
            String thirdIdKey = StringDecoder2.dbHelper(new byte[]{}, 45);
            preference.put(thirdIdKey, info.getThirdId());
        } catch (Exception e) {
            String msg = StringDecryptorB.cacheMap(new byte[]{}, 235) + e.toString();
            Logger.warn(StringDecoder2.dbHelper(new byte[]{}, 166), msg);
        }
        return info;
    }

    public static String getPrimaryId() {
        if (TextUtils.isEmpty(cachedPrimaryId)) {
            cachedPrimaryId = DeviceInfoHelper.getOaid();
        }
        return cachedPrimaryId;
    }

    public static String getSecondaryId() {
        if (TextUtils.isEmpty(cachedSecondaryId)) {
            cachedSecondaryId = CommonUtils.getDeviceModel();
        }
        return cachedSecondaryId;
    }


    /**
     * The lookup runs only while the cache is empty, and the log line comes before it.
     */
    public static String getThirdId(Context context) {
        if (TextUtils.isEmpty(cachedThirdId)) {
            Logger.info(StringDecoder2.dbHelper(new byte[]{}, 248), StringDecryptorB.cacheMap(new byte[]{}, 137));
            cachedThirdId = DeviceInfoHelper.getImei(context);
        }
        // Below API 29 (Q), an empty lookup result is replaced by a constant and cached, so later
        // calls skip the lookup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (TextUtils.isEmpty(cachedThirdId)) {
                cachedThirdId = StringDecryptorB.cacheMap(new byte[]{}, 235);
            }
        } else {
            String id = cachedThirdId;
            // From API 29 on, a cached value equal to this constant is reported as empty, but the
            // cache itself is left as it is.
            if (StringDecryptorB.cacheMap(new byte[]{}, 40).equals(id)) {
                return "";
            }
        }
        return cachedThirdId;
    }
}
