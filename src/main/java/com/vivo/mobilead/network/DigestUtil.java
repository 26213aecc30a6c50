/*
 * Hashes the default-charset bytes of a string with the digest algorithm named by a
 * runtime-decoded string and returns the digest as lowercase hex, two characters per byte.
 */
package com.vivo.mobilead.network;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ServiceLocator.core.common.text.codec.StringDecoder;

public class DigestUtil {
    public static final String digestToHex(String text) throws NoSuchAlgorithmException {
        char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] btyes = text.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{35,103,82},110));
            messageDigest.update(btyes);
            btyes = messageDigest.digest();
            int j = btyes.length;
            // The output needs two hex characters for each digest byte.
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) { // 从第一个字节开始，对摘要的每一个字节

                // Precedence applies >>> before &, and the mask drops sign extension: byte 0xAB
                // (-85) gives index 10, 'A', the low nibble gives 'B', and toLowerCase later
                // yields "ab".
                str[k++] = HEX_DIGITS[btyes[i] >>> 4 & 0xf]; // 高 4 位转换为 16 进制字符

                str[k++] = HEX_DIGITS[btyes[i] & 0xf]; // 低 4 位转换为 16 进制字符

            }
            // 换后的结果转换为字符串

            return new String(str).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }
}
