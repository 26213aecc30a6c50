package ServiceLocator.strings.runtime.crypto.decoder;

/** Hidden-string helper: the data arrays are emptied, so it only returns them as text. */
public final class StringDecryptor {
    public static String decrypt(byte[] data, int key) {
        return new String(data);
    }
}
