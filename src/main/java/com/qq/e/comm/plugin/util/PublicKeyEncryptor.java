/*
 * Encrypts a string with a public key held as Base64 X.509 data and returns the ciphertext as
 * unwrapped Base64. The public encrypt turns the string into bytes and delegates to the private
 * overload, which builds the key, encrypts the bytes in blocks of at most 245 and concatenates the
 * cipher output of each block.
 */
package com.qq.e.comm.plugin.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import ServiceLocator.strings.runtime.crypto.decoder.StringDecryptorB;

public class PublicKeyEncryptor {

    public static String encrypt(String source) {//加密并返回加密后的base64数据
        // getBytes uses the platform default charset, so the bytes of non-ASCII text depend on the
        // device setting.
        byte[] plainData = source.getBytes();
        // Stays empty if any step throws, so a failure returns an empty string rather than null,
        // which callers cannot tell apart from encrypting an empty input.
        byte[] encryptedData = new byte[0];
        try {
            encryptedData = encrypt(plainData, StringDecryptorB.decrypt(new byte[]{}, 228));
        } catch (Exception e) {
            Logger.log(StringDecryptorB.decrypt(new byte[]{}, 237) + e.getMessage(), new Object[0]);
        }
        // NO_WRAP keeps the result on a single line with no line breaks.
        return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
    }

    // 使用公钥对明文进行加密，返回密文
    private static byte[] encrypt(byte[] plainTextData, String pubKey) throws
            NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
        //产生公钥
        X509EncodedKeySpec x509 = new X509EncodedKeySpec(Base64.decode(pubKey, Base64.DEFAULT));
        KeyFactory keyFactory = KeyFactory.getInstance(StringDecryptorB.decrypt(new byte[]{}, 90));
        PublicKey publicKey = keyFactory.generatePublic(x509);
        // 加密数据
        Cipher cipher = Cipher.getInstance(StringDecryptorB.decrypt(new byte[]{}, 191));
        // Each doFinal resets the cipher to this initialized state, so one init serves every
        // block.
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        int inputLen = plainTextData.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();//定义输出流
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // Example: a 600-byte input is encrypted as pieces of 245, 245 and 110 bytes, each
        // producing its own ciphertext block appended in order; an empty input skips the loop and
        // returns an empty array.
        int MAX_ENCRYPT_BLOCK = 245;// 单个块最大的可加密大小
        // 对数据分段加密
        while (inputLen - offSet > 0) { //不为0
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(plainTextData, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(plainTextData, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);//分开加密并写入输出流
            i++;
            // The offset is recomputed from the block count, giving 0, 245, 490 and so on.
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        return encryptedData;
    }
}
