/*
 * Encrypts a string and decrypts a byte array with a Cipher whose key algorithm and transformation
 * names are decoded by StringDecoder2 on every call. The password's bytes serve directly as the
 * key. Encryption encodes the plaintext with a charset name from StringDecoder. Decryption returns
 * raw bytes and leaves turning them into text to the caller.
 */
package com.vivo.unionsdk.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import ServiceLocator.internal.internal.text.text.StringDecoder;
import ServiceLocator.internal.internal.text.text.StringDecoder2;

public class AesUtils {
    public static byte[] encrypt(String pwd, String u) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key is the password's bytes in the platform default charset, so its length must suit
        // the cipher or init throws InvalidKeyException.
        SecretKeySpec keySpec = new SecretKeySpec(pwd.getBytes(), StringDecoder2.dbHelper(new byte[]{}, 171));
        Cipher cipher = Cipher.getInstance(StringDecoder2.dbHelper(new byte[]{}, 133));
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        return cipher.doFinal(u.getBytes(StringDecoder.dbHelper(new byte[]{}, 236)));
    }

    public static byte[] decrypt(String pwd, byte[] u) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec keySpec = new SecretKeySpec(pwd.getBytes(), StringDecoder2.dbHelper(new byte[]{}, 49));
        Cipher cipher = Cipher.getInstance(StringDecoder2.dbHelper(new byte[]{}, 24));
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        // A wrong key or damaged input reaches the caller as BadPaddingException or
        // IllegalBlockSizeException.
        return cipher.doFinal(u);
    }
}
