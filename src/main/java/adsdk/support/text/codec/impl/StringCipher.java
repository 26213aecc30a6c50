package adsdk.support.text.codec.impl;

/** Hidden-string helper: the data arrays are emptied, so it only returns them as text. */
public final class StringCipher {
    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
