package app.util.text.core.decoder;

/** Hidden-string helper: the data arrays are emptied, so it only returns them as text. */
public final class StringDecoder {
    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
