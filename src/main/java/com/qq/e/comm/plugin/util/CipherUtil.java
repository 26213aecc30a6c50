/*
 * Wraps byte payloads in a local container format. pack compresses the data with CompressUtil,
 * encrypts it with a fixed static key, and puts a 4-byte header in front; unpack checks the header
 * and undoes these steps in reverse order. One encrypt and one decrypt Cipher are built lazily
 * under the class lock and then reused, with each use locked on the cipher object itself.
 * Low-level failures surface as CipherException, and pack and unpack wrap every failure in
 * PayloadException.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import protect.runtime.strings.codec.impl.StringDecoder;
import protect.runtime.strings.codec.impl.StringDecoder2;

/**
 * 本地加密解密相关操作工具类
 */

public class CipherUtil {
    /**
     * Built with String.format from decoded parts, and shared by both ciphers.
     */
    public static final String TRANSFORMATION = String.format(StringDecoder.decode(new byte[] {}, 67),
            StringDecoder.decode(new byte[] {}, 254));

    /**
     * Cached after first creation. Each is initialized once with the key, and doFinal returns it
     * to that state, so it can be reused for every call.
     */
    private static Cipher encryptCipher;
    private static Cipher decryptCipher;


    /**
     * These are only the first two header bytes; pack and unpack add and check the two version
     * bytes 1 and 2 separately.
     */
    private static final byte[] MAGIC_HEADER = new byte[] {0x5B, (byte) 0xC2};
    /**
     * Decoded from Base64 once, when the class loads.
     */
    public static final byte[] KEY = Base64.decode(StringDecoder2.decode(new byte[] {}, 8), Base64.DEFAULT);


    public static class PayloadException extends Exception {
        public PayloadException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }

    public static class CipherException extends Exception {
        public CipherException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }

    private static byte[] getKey() {
        return KEY;
    }

    @SuppressLint("TrulyRandom")
    private static Cipher getEncryptCipher() throws CipherException {
        synchronized (CipherUtil.class) {
            if (encryptCipher == null) {
                Cipher cipher = null;
                try {
                    cipher = Cipher.getInstance(TRANSFORMATION);
                    SecretKey key = new SecretKeySpec(getKey(), StringDecoder2.decode(new byte[] {}, 198));
                    cipher.init(Cipher.ENCRYPT_MODE, key);
                    encryptCipher = cipher;
                } catch (Exception e) {
                    throw new CipherException(StringDecoder.decode(new byte[] {}, 239), e);
                }
            }
            return encryptCipher;
        }
    }

    private static Cipher getDecryptCipher() throws CipherException {
        synchronized (CipherUtil.class) {
            if (decryptCipher == null) {
                Cipher cipher = null;
                try {
                    cipher = Cipher.getInstance(TRANSFORMATION);
                    SecretKey key = new SecretKeySpec(getKey(), StringDecoder2.decode(new byte[] {}, 16));
                    cipher.init(Cipher.DECRYPT_MODE, key);
                    decryptCipher = cipher;
                } catch (Exception e) {
                    throw new CipherException(StringDecoder2.decode(new byte[] {}, 173), e);
                }
            }
            return decryptCipher;
        }
    }

    private static byte[] encrypt(final byte[] clearData) throws CipherException {
        final Cipher cipher = getEncryptCipher();
        byte[] encrypted = null;
        try {
            // A Cipher holds state between calls, so the shared instance is locked for the whole
            // doFinal.
            synchronized (cipher) {
                encrypted = cipher.doFinal(clearData);
            }
        } catch (Exception e) {
            throw new CipherException(StringDecoder.decode(new byte[] {}, 66), e);
        }
        return encrypted;
    }

    private static byte[] decrypt(final byte[] encrypted) throws CipherException {
        final Cipher cipher = getDecryptCipher();
        byte[] clearData = null;
        try {
            synchronized (cipher) {
                clearData = cipher.doFinal(encrypted);
            }
        } catch (Exception e) {
            throw new CipherException(StringDecoder.decode(new byte[] {}, 56), e);
        }
        return clearData;
    }

    private static byte[] compress(byte[] clearData) {
        return CompressUtil.compress(clearData);
    }

    private static byte[] decompress(byte[] compressed) {
        return CompressUtil.decompress(compressed);
    }

    /**
     * The output layout is 5B C2 01 02 followed by the encrypted, compressed data.
     */
    public static byte[] pack(byte[] unEncryptData) throws PayloadException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // Header: 2 magic bytes followed by version bytes 1 and 2
            dos.write(MAGIC_HEADER);
            dos.writeByte(1);
            dos.writeByte(2);
            // Compression happens before encryption, and unpack must run decrypt before decompress
            // to undo it.
            dos.write(encrypt(compress(unEncryptData)));
            // Closing flushes the data stream into baos before the bytes are read out.
            dos.close();
            return baos.toByteArray();
        } catch (Exception e) {
            throw new PayloadException(StringDecoder.decode(new byte[] {}, 12), e);
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static byte[] unpack(byte[] packData) throws PayloadException {
        // The 4-byte minimum is the header length. Input of exactly 4 valid bytes goes on to
        // decrypt an empty array.
        if (packData == null || packData.length < 4) {
            throw new PayloadException(StringDecoder2.decode(new byte[] {}, 226), null);
        }
        try {
            
            ByteArrayInputStream bais = new ByteArrayInputStream(packData);
            DataInputStream dis = new DataInputStream(bais);
            byte[] magicHeader = new byte[4];
            int len = dis.read(magicHeader);
            // Also checks len, because read can return fewer bytes than the buffer holds.
            if (len < magicHeader.length || MAGIC_HEADER[0] != magicHeader[0] || MAGIC_HEADER[1] != magicHeader[1]
                    || 0x01 != magicHeader[2] || 0x02 != magicHeader[3]) {
                throw new PayloadException(StringDecoder.decode(new byte[] {}, 113), null);
            }
            return decompress(decrypt(Arrays.copyOfRange(packData, 4, packData.length)));
        } catch (Exception e) {
            throw new PayloadException(StringDecoder.decode(new byte[] {}, 2), e);
        }
    }
}
