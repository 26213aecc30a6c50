package ServiceLocator.text.codec.runtime.decoder;

/** Hidden-string helper: the data arrays are emptied, so it only returns them as text. */
public final class ByteStringDecoder {
    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
