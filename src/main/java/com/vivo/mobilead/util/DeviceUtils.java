/*
 * Identifies the device vendor or ROM by comparing Build.MANUFACTURER, Build.BRAND and
 * Build.DISPLAY, ignoring case, against strings from StringDecoder and StringDecoder2. Some checks
 * read a system property through getSystemProperty instead, which gives an empty string when the
 * property is unset or the reflective call fails. Every check is a stateless static predicate.
 */
package com.vivo.mobilead.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

import textguard.runtime.internal.codec.decoder.StringDecoder;
import textguard.runtime.internal.codec.decoder.StringDecoder2;

/**
 *设备相关工具
 */
public final class DeviceUtils {

    /**
     * Looks up a class and its method that takes two Strings by name, then invokes that method
     * with key and defValue. c is passed as the receiver, which reflection ignores for a static
     * method. defValue comes back only if that method returns it; on any failure the exception is
     * logged and "" is returned instead.
     */
    public static String getSystemProperty(String key, String defValue) {
        java.lang.String value = null;
        try {
            Class<?> c = java.lang.Class.forName(StringDecoder.dbHelper(new byte[]{}, 35));
            Method get = c.getMethod(StringDecoder.dbHelper(new byte[]{}, 244), String.class, String.class);
            value = (java.lang.String) (get.invoke(c, key, defValue));
        } catch (Exception e) {
            Logger.log(StringDecoder.dbHelper(new byte[]{}, 17) + e);
        }
        // A null result, from a failure or from the method itself, becomes "" so callers can test
        // it with TextUtils.isEmpty.
        if (value == null) {
            value = "";
        }
        return value;
    }


    /**
     * Its brand call is the same as the one in isTypeFiveRom, so any brand that matches here also
     * matches there.
     */
    public static boolean isTypeOneRom() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.cacheMap(new byte[]{}, 90))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.dbHelper(new byte[]{}, 200));
    }

    /**
     * True when the property named by this string has a non-empty value.
     */
    public static boolean hasPropertyOne() {
        return !TextUtils.isEmpty(getSystemProperty(StringDecoder.dbHelper(new byte[]{}, 253), ""));
    }

    public static boolean isTypeTwoRom() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.dbHelper(new byte[]{}, 106))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.dbHelper(new byte[]{}, 188))
                || Build.BRAND.equalsIgnoreCase(StringDecoder2.cacheMap(new byte[]{}, 211))
                ;
    }

    public static boolean isTypeThreeRom(){
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.dbHelper(new byte[]{}, 215))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.dbHelper(new byte[]{}, 168))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.dbHelper(new byte[]{}, 91))
                ;
    }

    /**
     * DISPLAY is upper-cased with Locale.ROOT, so the test does not depend on device locale rules
     * such as the Turkish dotless i.
     */
    public static boolean isDisplayRom(){
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.dbHelper(new byte[]{}, 218))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.dbHelper(new byte[]{}, 111))
                || Build.DISPLAY.toUpperCase(Locale.ROOT).contains(StringDecoder.dbHelper(new byte[]{}, 248))
                ;
    }

    public static boolean hasPropertyTwo(){
        return !TextUtils.isEmpty(getSystemProperty(StringDecoder.dbHelper(new byte[]{}, 96), ""));
    }

    /**
     * Uses the same brand call as isTypeNineRom.
     */
    public static boolean isTypeFourRom() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.dbHelper(new byte[]{}, 148))
                || Build.BRAND.equalsIgnoreCase(StringDecoder2.cacheMap(new byte[]{}, 231))
                ;
    }

    public static boolean isTypeFiveRom() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.dbHelper(new byte[]{}, 101))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.dbHelper(new byte[]{}, 200))
                ;
    }

    public static boolean isTypeSixRom() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.dbHelper(new byte[]{}, 254))
                || Build.BRAND.equalsIgnoreCase(StringDecoder2.cacheMap(new byte[]{}, 234))
                ;
    }

    /**
     * Also true when a system property is non-empty, even if the manufacturer and brand differ.
     */
    public static boolean isTypeSevenRom() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.dbHelper(new byte[]{}, 33))
                || Build.BRAND.equalsIgnoreCase(StringDecoder2.cacheMap(new byte[]{}, 135))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.dbHelper(new byte[]{}, 125))
                || !TextUtils.isEmpty(getSystemProperty(StringDecoder2.cacheMap(new byte[]{}, 232), ""))
                ;
    }

    public static boolean isTypeEightRom() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.dbHelper(new byte[]{}, 180))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.dbHelper(new byte[]{}, 154))
                ;
    }

    public static boolean isTypeNineRom() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.dbHelper(new byte[]{}, 174))
                || Build.BRAND.equalsIgnoreCase(StringDecoder2.cacheMap(new byte[]{}, 231))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.dbHelper(new byte[]{}, 225))
                ;
    }

    /**
     * Its brand call matches the manufacturer call in isTypeTwoRom.
     */
    public static boolean isTypeTenRom(){
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.cacheMap(new byte[]{}, 221))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.dbHelper(new byte[]{}, 106));
    }

    /**
     * Returns false for an empty manufacturer. Otherwise it lower-cases the manufacturer with
     * Locale.ROOT and matches if it contains one string or starts with another.
     */
    public static boolean isLowerCaseManufacturerMatch() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        if (manufacturer.toLowerCase(Locale.ROOT).contains(StringDecoder.dbHelper(new byte[]{}, 88))
                ||
                manufacturer.toLowerCase(Locale.ROOT).startsWith(StringDecoder.dbHelper(new byte[]{}, 212))) {
            return true;
        } else {
            return false;
        }
    }

}
