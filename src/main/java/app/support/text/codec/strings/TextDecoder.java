package app.support.text.codec.strings;

/** Hidden-string helper: the data arrays are emptied, so it only returns them as text. */
public final class TextDecoder {
    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
