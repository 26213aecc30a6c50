/*
 * Static helpers behind ManifestChecker that inspect the app's own package through PackageManager.
 * checkActivityExists resolves an explicit intent. checkPermissions walks
 * PermissionList.requiredPermissions and uses isPermissionRequested to look each one up among the
 * manifest's declared permissions. A missing declaration throws; a runtime denial is only logged.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.LogUtil;

import ServiceLocator.core.support.strings.decode.StringDecoder;
import ServiceLocator.core.support.strings.decode.StringDecoder2;

public class ManifestUtils {

    private static String TAG = "CheckManifestUtils";

    /**
     * Returns true or throws IllegalStateException; it never returns false.
     */
    public static boolean checkActivityExists(Context context, String activityClz) {
        Intent intent = new Intent();
        PackageManager packageManager = context.getPackageManager();
        // An explicit component in the app's own package, so only an activity declared in this
        // manifest can resolve.
        intent.setClassName(context.getPackageName(), activityClz);
        if (packageManager.resolveActivity(intent, 0) != null) {
            return true;
        } else {
            Log.i(TAG, activityClz + StringDecoder2.cacheMap(new byte[]{}, 30));
            throw new IllegalStateException(StringDecoder2.cacheMap(new byte[]{}, 40) + activityClz + StringDecoder.dbHelper(new byte[]{}, 121));
        }
    }

    public static void checkPermissions(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        final String packageName = context.getPackageName();
        // Stops at the first undeclared permission, so later ones are not checked.
        for (String permission : PermissionList.requiredPermissions) {
            if (!isPermissionRequested(permission, context)) {
                LogUtil.w(TAG, StringDecoder.dbHelper(new byte[]{}, 99));
                throw new IllegalStateException(StringDecoder.dbHelper(new byte[]{}, 241) + permission + StringDecoder2.cacheMap(new byte[]{}, 173));
            } else {
                // Runtime grants exist only from API 23, so a denial there is logged and not
                // treated as fatal.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PackageManager.PERMISSION_DENIED == packageManager.checkPermission(permission, packageName)) {
                        LogUtil.w(TAG, StringDecoder.dbHelper(new byte[]{}, 106) + permission);
                    }
                }
            }
        }
    }

    /**
     * Returns false when the permission is absent, when requestedPermissions is null (nothing
     * declared), or when the package lookup throws; the exception is printed and not rethrown.
     */
    public static boolean isPermissionRequested(final String permission, Context context) {
        try {
            final PackageManager pm = context.getPackageManager();
            PackageInfo packinfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = packinfo.requestedPermissions;
            if (permissions != null) {
                for (String p : permissions) {
                    if (p.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
