package ServiceLocator.internal.support.codec.impl;

/** Hidden-string helper: the data arrays are emptied, so it only returns them as text. */
public final class StringDecryptorB {
    public static String cacheMap(byte[] data, int key) {
        return new String(data);
    }
}
