package app.lib.core.text.codec;

/** Hidden-string helper: the data arrays are emptied, so it only returns them as text. */
public final class StringCodec {
    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
