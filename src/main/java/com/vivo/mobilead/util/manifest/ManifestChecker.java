/*
 * Checks that the host app's manifest meets the SDK's needs and fails loudly when it does not.
 * checkAll runs three checks in order: the declared permissions, one required activity, and an
 * integer meta-data value. Each failing check throws IllegalStateException, so the checks after it
 * never run.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.mobilead.util.LogUtil;

import ServiceLocator.core.support.strings.decode.StringDecoder;
import ServiceLocator.core.support.strings.decode.StringDecoder2;

public class ManifestChecker {

    private static volatile ManifestChecker instance;

    private ManifestChecker() {
    }

    public static ManifestChecker getInstance() {
        if (instance == null) {
            synchronized (ManifestChecker.class) {
                if (instance == null) {
                    instance = new ManifestChecker();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the integer meta-data entry and throws unless it equals 6100.
     */
    private void checkMetaData(Context context) {
        boolean isError = false;
        int provider = -1;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // A missing key yields 0. If the app has no meta-data at all, bundle is null and the
            // NullPointerException is caught below.
            provider = bundle.getInt(StringDecoder2.cacheMap(new byte[]{}, 203), 0);
            String tag = StringDecoder2.cacheMap(new byte[]{}, 42);
            String format = StringDecoder2.cacheMap(new byte[]{}, 171);
            LogUtil.w(tag, format + provider);
        } catch (Exception e) {
            LogUtil.w(StringDecoder2.cacheMap(new byte[]{}, 220), StringDecoder2.cacheMap(new byte[]{}, 72));
            // A failed read only logs a warning; it skips validation rather than failing the
            // check.
            isError = true;
        }
        // only a successfully read meta-data value is validated
        if (!isError && (provider != 6100)) {
            LogUtil.w(StringDecoder.dbHelper(new byte[]{}, 152), StringDecoder.dbHelper(new byte[]{}, 10));
            // For example, a present bundle without the key gives provider 0, which is not 6100
            // and so throws.
            throw new IllegalStateException(StringDecoder.dbHelper(new byte[]{}, 31));
        }
    }

    public void checkPermissions(Context context) {
        ManifestUtils.checkPermissions(context);
    }

    public void checkAll(Context context) {
        checkPermissions(context);
        // The boolean result is ignored because checkActivityExists throws rather than returning
        // false.
        isActivityDeclared(context);
        checkMetaData(context);
    }

    public boolean isActivityDeclared(Context context) {
        return ManifestUtils.checkActivityExists(context, StringDecoder.dbHelper(new byte[]{}, 7));
    }

}
