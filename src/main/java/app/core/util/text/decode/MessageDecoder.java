package app.core.util.text.decode;

/** Hidden-string helper: the data arrays are emptied, so it only returns them as text. */
public final class MessageDecoder {
    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
