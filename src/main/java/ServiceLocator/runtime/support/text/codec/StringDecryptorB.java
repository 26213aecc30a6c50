package ServiceLocator.runtime.support.text.codec;

/** Hidden-string helper: the data arrays are emptied, so it only returns them as text. */
public final class StringDecryptorB {
    public static String cacheMap(byte[] data, int key) {
        return new String(data);
    }

    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
