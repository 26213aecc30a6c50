package platform.common.common.util.util;

/** Hidden-string helper: the data arrays are emptied, so it only returns them as text. */
public final class StringDecryptorB {
    public static String decrypt(byte[] data, int key) {
        return new String(data);
    }
}
