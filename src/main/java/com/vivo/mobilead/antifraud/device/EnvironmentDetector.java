/*
 * Probes the device for signs of an unusual runtime environment and reports the results as a
 * string of per-check markers. describeDevice runs each check once and appends one marker per
 * result in a fixed order, so a marker's position tells which check it belongs to. The checks look
 * for files at listed paths, search one file's contents for a marker, compare the caller's strings
 * against expected values, and compare android.os.Build fields against expected strings. Each
 * helper catches its own exceptions and reports false, so a failed probe reads the same as a
 * negative one.
 */
package com.vivo.mobilead.antifraud.device;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

import com.vivo.mobilead.antifraud.util.CodecHelper;
import guard.core.core.text.text.StringDecoder2;
import guard.core.core.text.text.StringDecryptorB;

public final class EnvironmentDetector {

    /**
     * checkBinaryPaths tests whether a file exists at each of the first two entries only.
     */
    private static final String[] binaryPaths = {};

    private static final String[] manufacturerNames = {};

    private static final String[] fileMarkers = {};

    private static final String[] fallbackPaths = {};
    private static final String[] fallbackNames = null;
    private static final String[] fallbackDirs = null;

    private static String prefix = "";

    /**
     * Builds one encoded marker per check, in a fixed order, and joins them.
     */
    public static String describeDevice(String applicationInfo, String name) {
        // All checks run before any output is built; the order of the appends below, not the order
        // of these calls, fixes each marker's position.
        boolean fallbackPathFound = checkFallbackPaths();
        boolean fileMarkerFound = checkFileMarkers();
        boolean binaryPathFound = checkBinaryPaths();
        boolean manufacturerMatched = matchesManufacturerName(applicationInfo);
        StringBuilder sb = new StringBuilder();
        // Seven markers, in order: fallback paths, file marker, binary paths, a slot that is
        // always false, manufacturer match, any of seven Build fields equal to its expected
        // string, and a lowercase name match. Each Build comparison calls equals on the expected
        // string, so a null Build field only fails that comparison.
        sb.append(flagText(fallbackPathFound)).append(flagText(fileMarkerFound)).append(flagText(binaryPathFound)).append(flagText(false)).append(flagText(manufacturerMatched)).append(flagText(StringDecryptorB.cacheMap(new byte[0], 99).equals(Build.BOARD) || StringDecoder2.dbHelper(new byte[0], 226).equals(Build.BOOTLOADER) || StringDecryptorB.cacheMap(new byte[0], 110).equals(Build.BRAND) || StringDecryptorB.cacheMap(new byte[0], 148).equals(Build.DEVICE) || StringDecryptorB.cacheMap(new byte[0], 183).equals(Build.MODEL) || StringDecoder2.dbHelper(new byte[0], 78).equals(Build.PRODUCT) || StringDecoder2.dbHelper(new byte[0], 221).equals(Build.HARDWARE))).append(flagText(matchesLowerCase(name)));
        return sb.toString();
    }

    private static String flagText(boolean z) {
        // Each result maps to one of two fixed strings from StringDecoder2.dbHelper.
        return z ? StringDecoder2.dbHelper(new byte[0], 148) : StringDecoder2.dbHelper(new byte[0], 113);
    }

    private static boolean checkFallbackPaths() {
        try {
            // Only the first two entries are probed; the first path that exists returns true at
            // once, and any exception yields false.
            for (int i = 0; i < 2; i++) {
                if (new File(fallbackPaths[i]).exists()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean matchesManufacturerName(String str) {
        try {
            for (int i = 0; i <= 0; i++) {
                // Only the first name is compared, ignoring case; a null argument makes
                // equalsIgnoreCase return false.
                if (manufacturerNames[0].equalsIgnoreCase(str)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean checkBinaryPaths() {
        try {
            for (int i = 0; i < 2; i++) {
                if (new File(binaryPaths[i]).exists()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean reservedCheck() {
        return false;
    }

    // Reads the whole file and looks for the first marker in its content.
    private static boolean checkFileMarkers() {
        try {
            File file = new File(StringDecoder2.dbHelper(new byte[0], 125));
            if (file.exists() && file.canRead()) {
                // The buffer is sized from file.length() cast to int, and one read call fills only
                // as many bytes as it returns.
                byte[] bArr = new byte[(int) file.length()];
                FileInputStream stream = null;
                try {
                    stream = new FileInputStream(file);
                    stream.read(bArr);
                    // The bytes are decoded with the platform default charset before the substring
                    // search.
                    String str = new String(bArr);
                    String[] strArr = fileMarkers;
                    for (int i = 0; i <= 0; i++) {
                        if (str.contains(strArr[0])) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // Runs on every path, including the early return on a match, so the stream is
                    // always released.
                    CodecHelper.closeQuietly(stream);
                }
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    private static boolean matchesLowerCase(String str) {
        try {
            // Locale.ROOT keeps the lowercasing independent of the device locale; a null name
            // throws and is reported as false.
            return str.toLowerCase(Locale.ROOT).equals(StringDecryptorB.cacheMap(new byte[0], 128));
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean matchesBuildProperties() {
        return StringDecoder2.dbHelper(new byte[0], 193).equals(Build.BOARD) || StringDecoder2.dbHelper(new byte[0], 172).equals(Build.BOOTLOADER) || StringDecryptorB.cacheMap(new byte[0], 245).equals(Build.BRAND) || StringDecryptorB.cacheMap(new byte[0], 248).equals(Build.DEVICE) || StringDecryptorB.cacheMap(new byte[0], 244).equals(Build.MODEL) || StringDecoder2.dbHelper(new byte[0], 212).equals(Build.PRODUCT) || StringDecoder2.dbHelper(new byte[0], 214).equals(Build.HARDWARE);
    }
}
