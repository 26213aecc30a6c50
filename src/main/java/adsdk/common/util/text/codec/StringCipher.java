package adsdk.common.util.text.codec;

/** Hidden-string helper: the data arrays are emptied, so it only returns them as text. */
public final class StringCipher {
    public static String name(byte[] data, int key) {
        return new String(data);
    }
}
