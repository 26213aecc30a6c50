/*
 * Builds a text fingerprint of this app's signing certificates. Each signature's bytes are
 * digested with a MessageDigest algorithm named by a decoded string, turned into uppercase hex,
 * and joined with a decoded separator. The result is null when the package info lookup fails.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import protect.runtime.strings.codec.impl.StringDecoder;
import protect.runtime.strings.codec.impl.StringDecoder2;

/**
 * APP的签名Hash的工具类
 */
public class AppSignatureUtil {

    /**
     * A signature whose digest algorithm is unavailable is logged and adds no hex text. An
     * exception from the package lookup is logged and leaves the result null.
     */
    public static String getSignatureHash(Context context) {
        String signatureHash = null;
        try {
            PackageManager pm = context.getPackageManager();
            String pkg = context.getPackageName();
            int flags = PackageManager.GET_SIGNATURES;
            PackageInfo packageInfo = pm.getPackageInfo(pkg, flags);
            Signature[] signatures = packageInfo.signatures;
            int num = signatures.length;
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < num; ++i) {
                Signature signature = signatures[i];
                try {
                    MessageDigest msgDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 163));
                    msgDigest.update(signature.toByteArray());
                    byte[] rawDigestBytes = msgDigest.digest();
                    stringBuilder.append(toHex(rawDigestBytes));
                    // The separator goes between entries only, so two signatures give hexA +
                    // separator + hexB.
                    if (i != (num - 1)) {
                        stringBuilder.append(StringDecoder.decode(new byte[] {}, 157));
                    }
                } catch (NoSuchAlgorithmException e) {
                    Logger.log(StringDecoder2.decode(new byte[]{}, 93) + e.getMessage(), new Object[0]);
                }
            }
            // This is an empty string when the signatures array has no elements.
            signatureHash =  stringBuilder.toString();
        } catch (Exception e) {
            Logger.log(StringDecoder.decode(new byte[]{}, 136) + e.getMessage(), new Object[0]);
        }
        return signatureHash;
    }

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Each byte becomes two uppercase hex characters, high nibble first. For example, 0xAB gives
     * v=171, then 171>>>4=10 for 'A' and 171&0x0F=11 for 'B'.
     */
    private static String toHex(byte[] rawDigestBytes) {
        final char[] hexChars = new char[rawDigestBytes.length * 2];
        for (int i = 0; i < rawDigestBytes.length; ++i) {
            // The mask stops a negative byte from sign-extending. Without it, 0xFF would give a
            // negative index into HEX_DIGITS instead of the string "FF".
            int v = rawDigestBytes[i] & 0xFF;
            hexChars[i * 2] = HEX_DIGITS[v >>> 4];
            hexChars[i * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(hexChars);
    }

}
