/*
 * Reports a context as blocked when PackageChecker says that a package, whose name is decoded by
 * StringDecoder, is not installed.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

import com.vivo.unionsdk.PackageChecker;

import ServiceLocator.internal.internal.text.text.StringDecoder;

public final class ContextGuard {

    public static boolean isBlocked(Context context) {
        return !PackageChecker.isInstalled(context, StringDecoder.dbHelper(new byte[]{}, 30));
    }
}
