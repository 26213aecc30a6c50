/*
 * Provides string helpers: a text encoding that pairs hex digits with bitwise inversion of each
 * byte, hex formatting, random lowercase letters, a timestamp-based id, and null-tolerant empty,
 * blank and equality checks. decodeString runs hexToBytes and then invertBytes, while encodeString
 * inverts first and then hex-encodes.
 */
package com.vivo.mobilead.antifraud.util;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

import guard.runtime.runtime.strings.strings.StringDecoder;
import guard.runtime.runtime.strings.strings.TextDecoder;

public final class StringUtils {

    // Hex-decodes the input and inverts every byte
    public static String decodeString(String hexStr) {
        // Example: "9e" parses to 0x9E, which inverts to 0x61 and becomes "a"; the bytes are
        // turned into text with the platform default charset.
        byte bBuf[] = invertBytes(hexToBytes(hexStr));
        return new String(bBuf);
    }

    // Inverts every byte of the input and hex-encodes the result
    private static String encodeString(String string) {
        byte buf[] = invertBytes(string.getBytes());
        StringBuilder result = new StringBuilder(2 * buf.length);
        String hex;

        for (byte b : buf) {
            int intValue = b;
            // Gives the unsigned value of a negative byte, e.g. -98 becomes 158, which is hex
            // "9e"; values below 16 get decoded text appended before their single hex digit.
            while (intValue < 0)
                intValue += 256;
            if (intValue < 16)
                result.append(TextDecoder.decode(new byte[]{}, 185));
            hex = Integer.toString(intValue, 16);
            result.append(hex);
        }
        return result.toString();
    }

    private static String toHex(byte buf[]) {
        StringBuilder result = new StringBuilder(2 * buf.length);
        String hex;

        for (byte b : buf) {
            int intValue = b;
            while (intValue < 0)
                intValue += 256;
            if (intValue < 16)
                result.append(TextDecoder.decode(new byte[]{}, 144));
            hex = Integer.toString(intValue, 16);
            result.append(hex);
        }
        return result.toString();
    }

    private static byte[] hexToBytes(String hexStr) {
        // Expects an even number of hex characters: with an odd length the final two-character
        // read runs past the end and throws, and a non-hex pair throws NumberFormatException.
        byte buffer[] = hexStr.getBytes();
        byte[] result = new byte[buffer.length / 2];
        for (int i = 0; i < buffer.length; i += 2) {
            String twoHalfs = new String(buffer, i, 2);
            // parseInt yields 0 to 255, and the cast wraps values above 127 to negative bytes,
            // e.g. "ff" gives -1.
            result[i / 2] = (byte) Integer.parseInt(twoHalfs, 16);
        }
        return result;
    }

    private static byte[] invertBytes(byte buf[]) {
        byte invert[] = new byte[buf.length];
        for (int i = 0; i < buf.length; i++) {
            // Bitwise NOT flips all eight bits, so applying it twice restores the original byte.
            invert[i] = (byte) (~buf[i]);
        }
        return invert;
    }

    private static String randomLetters(int length) {
        char[] lettersRaw = new char[length];

        Random rand = new Random();
        for (int i = 0; i < length; i++) {
            // nextInt(26) gives 0 to 25, so adding 97 selects the ASCII lowercase letters a to z.
            int index = rand.nextInt(26) + 97;
            lettersRaw[i] = (char) index;
        }

        return new String(lettersRaw);
    }

    public static String generateUniqueId() {
        // The current time in milliseconds and a random number from 0 to 99999 fill a decoded
        // format string.
        return String.format(Locale.CHINA, StringDecoder.decode(new byte[]{}, 10),
                System.currentTimeMillis(), new Random().nextInt(100000));
    }

    private static String trimOrNull(String string) {
        if (string == null)
            return null;
        return string.trim();
    }

    private static String nullToEmpty(String string) {
        return (string != null) ? string : "";
    }

    private static boolean isBlank(String string) {
        // trim strips leading and trailing characters up to U+0020, so "  " counts as blank, and
        // so does null.
        return isEmpty(string == null ? null : string.trim());
    }

    private static boolean isNotBlank(String string) {
        return !isEmpty(string == null ? null : string.trim());
    }

    public static boolean isEmpty(String string) {
        return (string == null) || (string.isEmpty());
    }

    public static boolean isNotEmpty(String string) {
        return !isEmpty(string);
    }

    public static boolean equals(String string1, String string2) {
        // TextUtils.equals treats two nulls as equal and null against a non-null string as
        // unequal.
        return TextUtils.equals(string1, string2);
    }

}
