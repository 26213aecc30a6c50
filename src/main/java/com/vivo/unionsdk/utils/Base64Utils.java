/*
 * Converts strings to and from Base64 text with Android's Base64 in DEFAULT mode, using a decoded
 * charset name for the input bytes. If that charset is unsupported, each method logs the error and
 * returns its input unchanged.
 */
package com.vivo.unionsdk.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import ServiceLocator.internal.internal.text.text.StringDecoder;
import ServiceLocator.internal.internal.text.text.StringDecoder2;

public class Base64Utils {
    public static String encode(String u) {
        try {
            return Base64.encodeToString(u.getBytes(StringDecoder.dbHelper(new byte[]{}, 59)), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            String message = StringDecoder.dbHelper(new byte[]{}, 55) + e.toString();
            LogUtils.log(StringDecoder.dbHelper(new byte[]{}, 0), message);
            return u;
        }
    }

    public static String decode(String u) {
        try {
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which this
            // catch does not cover.
            byte[] decoded = Base64.decode(u.getBytes(StringDecoder2.dbHelper(new byte[]{}, 111)), Base64.DEFAULT);
            // The decoded bytes become text in the platform default charset, not the named charset
            // used above.
            return new String(decoded);
        } catch (UnsupportedEncodingException e) {
            String message = StringDecoder2.dbHelper(new byte[]{}, 227) + e.toString();
            LogUtils.log(StringDecoder2.dbHelper(new byte[]{}, 226), message);
            return u;
        }
    }
}
