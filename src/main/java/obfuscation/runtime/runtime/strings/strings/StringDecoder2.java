package obfuscation.runtime.runtime.strings.strings;

/** Hidden-string helper: the data arrays are emptied, so it only returns them as text. */
public final class StringDecoder2 {
    public static String dbHelper(byte[] data, int key) {
        return new String(data);
    }
}
