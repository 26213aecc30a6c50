package com.vivo.mobilead.util;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts request parameters with a fresh AES key (AES/CBC, the key's bytes as IV, URL-safe Base64). */
public class CryptoUtil {
    private static final CryptoUtil INSTANCE = new CryptoUtil();
    private final SecureRandom random = new SecureRandom();

    public static CryptoUtil getInstance() {
        return INSTANCE;
    }

    public byte[] generateKey() {
        byte[] key = new byte[16];
        random.nextBytes(key);
        return key;
    }

    public String encrypt(String text, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** The given parameters with each value encrypted. */
    public Map<String, String> encryptParams(Map<String, String> params, byte[] key) throws Exception {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            out.put(e.getKey(), e.getValue() == null ? null : encrypt(e.getValue(), key));
        }
        return out;
    }
}
