package u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a;

/** Hidden-string helper: the data arrays are emptied, so it only returns them as text. */
public final class u8975u6b1au6b1au6b1au6b1a_2 {
    public static String 襵欚欚欚欚(byte[] data, int key) {
        return new String(data);
    }
}
