/*
 * Helpers that read path entries out of this class's loader and hash a file into an uppercase hex
 * string. getFileDigest streams the file through a MessageDigest and passes the result to toHex.
 * On any failure it returns an empty string, and a thrown error still closes the stream.
 */
package com.vivo.secboxsdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

import strguard.runtime.core.text.decode.StringDecoder2;
import strguard.runtime.core.text.decode.StringDecryptorB;

public class FileUtils {
    // Parses path entries out of the class loader's string form.
    public static String[] getClassPath() {
        ClassLoader cur = FileUtils.class.getClassLoader();
        if (cur == null) {
            return null;
        }
        String origPath = cur.toString();
        int i = origPath.indexOf(StringDecoder2.decode(new byte[]{}, 251));
        // Text from the marker onward has two patterns removed and is split into entries; without
        // the marker the result is null rather than an empty array.
        if (i != -1) {
            return origPath.substring(i).replace(StringDecryptorB.decrypt(new byte[]{}, 80), "").replaceAll(StringDecoder2.decode(new byte[]{}, 136), "").split(StringDecoder2.decode(new byte[]{}, 162));
        }
        return null;
    }

    private static String toHex(byte[] bytes) {
        StringBuffer ret = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 maps a signed byte to 0..255, so -1 becomes "ff" rather than a
            // sign-extended value; single-digit results such as 0x0a ("a") get a prefix appended
            // before them.
            String value = Integer.toHexString(bytes[i] & 255);
            if (value.length() == 1) {
                ret.append(StringDecoder2.decode(new byte[]{}, 78));
            }
            ret.append(value);
        }
        return ret.toString().toUpperCase();
    }

    public static boolean isNullOrEmpty(byte[] src) {
        return src == null || src.length == 0;
    }

    public static String getFileDigest(File file) {
        // Directories and missing paths give an empty string instead of a digest.
        if (!file.isFile()) {
            return "";
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte[] buffer = new byte[20480];
        try {
            try {
                digest = MessageDigest.getInstance(StringDecoder2.decode(new byte[]{}, 138));
                in = new FileInputStream(file);
                // Reads 20480-byte chunks until read returns -1, feeding only the len bytes
                // actually read into the digest.
                while (true) {
                    int len = in.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    digest.update(buffer, 0, len);
                }
            } catch (Exception e2) {
                // A failure in setup or reading is logged, the stream is closed if it was opened,
                // and an empty string is returned, so callers see the same result as for a
                // non-file.
                Logger.errorWithCause(StringDecryptorB.decrypt(new byte[]{}, 247), StringDecoder2.decode(new byte[]{}, 228) + e2.getMessage(), e2);
                if (in == null) {
                    return "";
                }
                try {
                    in.close();
                } catch (IOException e3) {
                    Logger.errorWithCause(StringDecryptorB.decrypt(new byte[]{}, 73), StringDecryptorB.decrypt(new byte[]{}, 73) + e3.getMessage(), e3);
                }
                return "";
            }
        } catch (Throwable th) {
            // Anything escaping the inner handler still closes the stream before it is rethrown.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e5) {
                    Logger.errorWithCause(StringDecoder2.decode(new byte[]{}, 178), StringDecryptorB.decrypt(new byte[]{}, 56) + e5.getMessage(), e5);
                }
            }
            throw th;
        }
        // On the normal path a close error is only logged and does not stop the digest from being
        // returned.
        try {
            in.close();
        } catch (IOException e) {
            Logger.errorWithCause(StringDecryptorB.decrypt(new byte[]{}, 66), StringDecryptorB.decrypt(new byte[]{}, 232) + e.getMessage(), e);
        }
        return toHex(digest.digest());
    }
}
