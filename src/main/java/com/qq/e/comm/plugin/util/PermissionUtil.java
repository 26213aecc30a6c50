/*
 * Returns true only when the calling process or this app holds the single permission named by a
 * decoded string.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;

import ServiceLocator.runtime.strings.codec.decoder.StringDecoder2;

public class PermissionUtil {
    public static boolean hasCallingPermission(Context context) {
        return context.checkCallingOrSelfPermission(StringDecoder2.decode(new byte[0],115)) == PackageManager.PERMISSION_GRANTED;
    }
}
