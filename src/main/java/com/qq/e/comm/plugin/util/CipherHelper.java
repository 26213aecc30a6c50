/*
 * Builds its string constants once at class load. Routes string and byte encryption and decryption
 * through gdtadv.getobjresult, with each method passing its own numeric selector and input and
 * casting the returned object.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import encrypted.strings.runtime.decode.impl.StringDecoder2;
import encrypted.strings.runtime.decode.impl.StringDecryptorB;

import yaq.gdtadv;

public class CipherHelper {

    private final static String formatPattern =
            String.format(StringDecryptorB.cacheMap(new byte[]{}, 64), StringDecoder2.dbHelper(new byte[]{}, 157));

    /**
     * Read from GDTADManager's settings when the class loads, so GDTADManager must be ready by
     * then. A later change to the setting is not seen.
     */
    private final static String remoteConfigValue = GDTADManager.getInstance().getSM()
            .getString(StringDecryptorB.cacheMap(new byte[]{}, 23));
    /**
     * Falls back to a built-in string when the setting is missing or empty.
     */
    public final static String resolvedValue = TextUtils.isEmpty(remoteConfigValue) ?
            StringDecoder2.dbHelper(new byte[]{}, 248) :
            remoteConfigValue;

    private static String getNativeValue() {
        return (String) gdtadv.getobjresult(175,1);
    }

    public static String decryptString(String toDecodeString) {
        // The returned object is cast, so a result of another type throws ClassCastException.
        return (String) gdtadv.getobjresult(176,1,toDecodeString);
    }

    private static byte[] decryptBytes(byte[] toDecode) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(177,1,toDecode);
    }

    public static String encryptString(String toEncodeString) {
        return (String) gdtadv.getobjresult(178,1,toEncodeString);
    }

    private static byte[] encryptBytes(byte[] toEncodeBytes) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(179,1,toEncodeBytes);
    }
}
