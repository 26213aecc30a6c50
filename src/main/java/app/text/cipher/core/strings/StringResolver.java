package app.text.cipher.core.strings;

/** Hidden-string helper: the data arrays are emptied, so it only returns them as text. */
public final class StringResolver {
    public static String decrypt(byte[] data, int key) {
        return new String(data);
    }
}
