/*
 * Converts between byte arrays and standard Base64 text, using the A–Z, a–z, 0–9, '+', '/'
 * alphabet with '=' padding. A static initializer fills both lookup tables before any method runs.
 * encode reads input three bytes at a time and indexes encodeTable with 6-bit groups. decode
 * strips whitespace, checks characters with isBase64Char and maps them back through decodeTable.
 * Both return null for null input, and decode returns null for bad lengths, characters or padding.
 */
package app.config.asset;

public final class Base64Codec {
    public static final char[] encodeTable;
    /**
     * Covers only codes 0 to 127; an entry of -1 marks a character outside the alphabet, which is
     * what isBase64Char tests for.
     */
    public static final byte[] decodeTable;

    static {
        decodeTable = new byte[0x80];
        int i = 0;
        for (i = 0; i < decodeTable.length; ++i) {
            // Filling with -1 first means '=', whitespace and punctuation all read as invalid
            // unless set below.
            decodeTable[i] = -1;
        }
        for (i = 65; i <= 90; ++i) {
            decodeTable[i] = (byte) (i - 65);
        }
        for (i = 97; i <= 122; ++i) {
            decodeTable[i] = (byte) (26 + (i - 97));
        }
        for (i = 48; i <= 57; ++i) {
            decodeTable[i] = (byte) (52 + (i - 48));
        }
        // '+' (43) maps to 62 and '/' (47) to 63, completing the 64 values.
        Base64Codec.decodeTable[43] = 62;
        Base64Codec.decodeTable[47] = 63;
        encodeTable = new char[64];
        for (i = 0; i <= 25; ++i) {
            Base64Codec.encodeTable[i] = (char) (65 + i);
        }
        for (i = 26; i <= 51; ++i) {
            Base64Codec.encodeTable[i] = (char) (97 + (i - 26));
        }
        for (i = 52; i <= 61; ++i) {
            Base64Codec.encodeTable[i] = (char) (48 + (i - 52));
        }
        Base64Codec.encodeTable[62] = 43;
        Base64Codec.encodeTable[63] = 47;
    }

    public static String encode(final byte[] array) {
        if (array == null) {
            return null;
        }
        // n2 is the leftover bit count (0, 8 or 16) and n3 the number of whole 3-byte groups; for
        // 5 input bytes, n is 40, n3 is 1, n2 is 16 and the output holds 8 chars.
        final int n = array.length * 8;
        if (n == 0) {
            return "";
        }
        final int n2 = n % 24;
        final int n3 = n / 24;
        final char[] array2 = new char[(n2 != 0) ? (4 * (n3 + 1)) : (4 * n3)];
        int n4 = 0;
        int n5 = 0;
        int i = 0;
        while (i < n3) {
            final byte b = array[n5++];
            final byte b2 = array[n5++];
            final byte b3 = array[n5++];
            // The low 4 bits of the second byte and the low 2 bits of the first become the high
            // bits of the third and second output characters.
            final byte b4 = (byte) (b2 & 0xF);
            final byte b5 = (byte) (b & 0x3);
            // Negative bytes: clear the sign-extended high bits after shifting
            final byte b6 = ((b & 0xFFFFFF80) == 0x0) ? ((byte) (b >> 2)) : ((byte) (b >> 2 ^ 0xC0));
            final byte b7 = ((b2 & 0xFFFFFF80) == 0x0) ? ((byte) (b2 >> 4)) : ((byte) (b2 >> 4 ^ 0xF0));
            // Example: b3 = 0xC0 (-64) shifts to -1, and XOR with 0xFC leaves 3, its true top two
            // bits.
            final byte b8 = ((b3 & 0xFFFFFF80) == 0x0) ? ((byte) (b3 >> 6)) : ((byte) (b3 >> 6 ^ 0xFC));
            array2[n4++] = Base64Codec.encodeTable[b6];
            array2[n4++] = Base64Codec.encodeTable[(b5 << 4) | b7];
            array2[n4++] = Base64Codec.encodeTable[(b4 << 2) | b8];
            // The fourth character is simply the low 6 bits of the third byte.
            array2[n4++] = Base64Codec.encodeTable[b3 & 0x3F];
            ++i;
        }
        // One leftover byte yields two characters, the second holding its low 2 bits followed by
        // four zero bits, then "==".
        if (n2 == 8) {
            final byte b9 = array[n5];
            final byte b10 = (byte) (b9 & 0x3);
            final byte b11 = ((b9 & 0xFFFFFF80) == 0x0) ? ((byte) (b9 >> 2)) : ((byte) (b9 >> 2 ^ 0xC0));
            array2[n4++] = Base64Codec.encodeTable[b11];
            array2[n4++] = Base64Codec.encodeTable[b10 << 4];
            array2[n4++] = '=';
            array2[n4++] = '=';
        } else if (n2 == 16) {
            final byte b12 = array[n5++];
            final byte b13 = array[n5];
            final byte b14 = (byte) (b13 & 0xF);
            final byte b15 = (byte) (b12 & 0x3);
            final byte b16 = ((b12 & 0xFFFFFF80) == 0x0) ? ((byte) (b12 >> 2)) : ((byte) (b12 >> 2 ^ 0xC0));
            final byte b17 = ((b13 & 0xFFFFFF80) == 0x0) ? ((byte) (b13 >> 4)) : ((byte) (b13 >> 4 ^ 0xF0));
            array2[n4++] = Base64Codec.encodeTable[b16];
            array2[n4++] = Base64Codec.encodeTable[(b15 << 4) | b17];
            array2[n4++] = Base64Codec.encodeTable[b14 << 2];
            array2[n4++] = '=';
        }
        return new String(array2);
    }

    public static byte[] decode(final String s) {
        if (s == null) {
            return null;
        }
        // Working on a copy keeps the whitespace compaction below from touching the caller's
        // string.
        final char[] array = s.toCharArray();
        final int removeWhitespace = removeWhitespace(array);
        // Length is counted after whitespace removal, so "QQ==" with spaces still passes but "QQ="
        // gives null.
        if (removeWhitespace % 4 != 0) {
            return null;
        }
        final int n = removeWhitespace / 4;
        if (n == 0) {
            // An empty or whitespace-only string decodes to an empty array.
            return new byte[0];
        }
        // Sized for three bytes per quartet; padded input is trimmed into a shorter array at the
        // end.
        final byte[] array2 = new byte[3 * n];
        int n2 = 0;
        int n3 = 0;
        int i = 0;
        // Every quartet but the last must be four alphabet characters, so '=' here returns null.
        for (; i < n - 1; ++i) {
            final int n4 = n2 + 1;
            final char c = array[n2];
            if (!isBase64Char(c)) {
                return null;
            }
            final int n5 = n4 + 1;
            final char c2 = array[n4];
            if (!isBase64Char(c2)) {
                return null;
            }
            final int n6 = n5 + 1;
            final char c3 = array[n5];
            if (!isBase64Char(c3)) {
                return null;
            }
            n2 = n6 + 1;
            final char c4 = array[n6];
            if (!isBase64Char(c4)) {
                return null;
            }
            final byte b = Base64Codec.decodeTable[c];
            final byte b2 = Base64Codec.decodeTable[c2];
            final byte b3 = Base64Codec.decodeTable[c3];
            final byte b4 = Base64Codec.decodeTable[c4];
            final int n8 = n3 + 1;
            // Reassembles 24 bits from four 6-bit values; "TWFu" gives 19, 22, 5, 46, which become
            // bytes 77, 97, 110.
            array2[n3] = (byte) ((b << 2) | (b2 >> 4));
            final int n9 = n8 + 1;
            array2[n8] = (byte) ((b2 & 0xF) << 4 | (b3 >> 2 & 0xF));
            n3 = n9 + 1;
            array2[n9] = (byte) (b4 | b3 << 6);
        }
        // Last quartet may carry '=' padding
        final int n10 = n2 + 1;
        final char c5 = array[n2];
        if (!isBase64Char(c5)) {
            return null;
        }
        final int n11 = n10 + 1;
        final char c6 = array[n10];
        if (!isBase64Char(c6)) {
            return null;
        }
        final byte b5 = Base64Codec.decodeTable[c5];
        final byte b6 = Base64Codec.decodeTable[c6];
        // The last two characters may be '=', so they are read before any alphabet check.
        final char c7 = array[n11];
        final char c8 = array[n11 + 1];
        if (isBase64Char(c7) && isBase64Char(c8)) {
            final byte b7 = Base64Codec.decodeTable[c7];
            final byte b8 = Base64Codec.decodeTable[c8];
            final int n12 = n3 + 1;
            array2[n3] = (byte) ((b5 << 2) | (b6 >> 4));
            array2[n12] = (byte) ((b6 & 0xF) << 4 | (b7 >> 2 & 0xF));
            array2[n12 + 1] = (byte) (b8 | b7 << 6);
            return array2;
        }
        if (isPadding(c7) && isPadding(c8)) {
            // With "==" only one byte is produced, so the second character's low 4 bits must be
            // zero: "QQ==" gives 65, "QR==" gives null.
            if ((b6 & 0xF) != 0x0) {
                return null;
            }
            // Here i equals n - 1, so i * 3 bytes come from full quartets plus one from this one.
            final byte[] array3 = new byte[i * 3 + 1];
            System.arraycopy(array2, 0, array3, 0, i * 3);
            array3[n3] = (byte) ((b5 << 2) | (b6 >> 4));
            return array3;
        }
        if (!isPadding(c7) && isPadding(c8)) {
            final byte b9 = Base64Codec.decodeTable[c7];
            // With a single '=' two bytes are produced, so the third character's low 2 bits must
            // be zero.
            if ((b9 & 0x3) != 0x0) {
                return null;
            }
            final byte[] array4 = new byte[i * 3 + 2];
            System.arraycopy(array2, 0, array4, 0, i * 3);
            array4[n3] = (byte) ((b5 << 2) | (b6 >> 4));
            array4[n3 + 1] = (byte) ((b6 & 0xF) << 4 | (b9 >> 2 & 0xF));
            return array4;
        }
        // Remaining shapes, such as '=' followed by a data character, are rejected.
        return null;
    }

    public static boolean isBase64Char(final char c) {
        // Checking the code is below 128 first keeps the lookup inside the 128-entry table.
        return c < '\u0080' && decodeTable[c] != -1;
    }

    /**
     * Compacts in place by moving non-whitespace characters to the front and returns how many
     * there are; entries past that count are left as they were, and null counts as 0.
     */
    public static int removeWhitespace(final char[] array) {
        if (array == null) {
            return 0;
        }
        int n = 0;
        for (int length = array.length, i = 0; i < length; ++i) {
            if (!isWhitespace(array[i])) {
                array[n++] = array[i];
            }
        }
        return n;
    }

    public static boolean isPadding(final char c) {
        return c == '=';
    }

    public static boolean isWhitespace(final char c) {
        // Only these four characters are skipped; anything else, such as a form feed, falls
        // through to the alphabet check and fails.
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }
}
