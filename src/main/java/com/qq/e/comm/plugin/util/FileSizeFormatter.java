/*
 * Turns a byte count into display text, using megabytes above 1048576 bytes and kilobytes
 * otherwise, with the pattern strings supplied by the decoder classes.
 */
package com.qq.e.comm.plugin.util;

import java.util.Locale;

import ServiceLocator.runtime.support.text.decode.StringDecoder2;
import ServiceLocator.runtime.support.text.decode.StringDecryptorB;

public class FileSizeFormatter {
    public static String formatSize(long fileSizeBytes) {
        // The test is strict, so exactly 1048576 bytes goes to formatKb and is passed as 1024.0 to
        // the kilobyte pattern.
        return fileSizeBytes > (1024 * 1024) ? formatMb(fileSizeBytes) : formatKb(fileSizeBytes);
    }

    public static String formatKb(long fileSizeBytes) {
        // Locale.ENGLISH keeps number formatting the same whatever the device locale is.
        return String.format(Locale.ENGLISH, StringDecryptorB.cacheMap(new byte[]{}, 214), fileSizeBytes / (1024F));
    }

    public static String formatMb(long fileSizeByte) {
        return String.format(Locale.ENGLISH, StringDecoder2.dbHelper(new byte[]{}, 69), fileSizeByte / (1024F * 1024F));
    }
}
