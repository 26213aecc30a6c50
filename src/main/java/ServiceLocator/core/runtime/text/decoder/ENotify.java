package ServiceLocator.core.runtime.text.decoder;

/** Hidden-string helper: the data arrays are emptied, so it only returns them as text. */
public final class ENotify {
    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
