package ServiceLocator.internal.runtime.strings.codec;

/** Hidden-string helper: the data arrays are emptied, so it only returns them as text. */
public final class StringDecoder {
    public static String dbHelper(byte[] data, int key) {
        return new String(data);
    }
}
