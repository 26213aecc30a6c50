/*
 * Turns a map of request parameters into one URL-encoded string. Only the map's values are used,
 * never its keys: they are URL-decoded, sorted, each prefixed with a fixed separator and
 * concatenated, stripped of four-byte UTF-8 sequences, given a constant prefix, passed through
 * Wave.waveStringNet and finally URL-encoded. buildSignedParams is the public entry point and runs
 * collectValues, then joinSorted, buildSignedString and stripFourByteChars in turn. A null map or
 * context, and errors raised while building or stripping, end in an empty string rather than an
 * exception.
 */
package com.vivo.unionsdk.web;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import strguard.runtime.core.codec.impl.StringDecoder;
import strguard.runtime.core.codec.impl.StringDecoder2;

public class UrlParamSigner {
    /**
     * Sorts the caller's list in place by natural String order, so every element must be a String,
     * then passes the elements as varargs; for example ["b","a"] becomes ("a","b"). A null or
     * empty list returns "" without reaching buildSignedString.
     */
    private static String joinSorted(Context context, ArrayList arrayList) {
        if (arrayList == null || arrayList.size() <= 0) {
            return "";
        }
        Collections.sort(arrayList);
        String[] strArr = new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            strArr[i] = (String) arrayList.get(i);
        }
        return buildSignedString(context, strArr);
    }

    /**
     * Keys are dropped and the values sorted, so the result does not depend on HashMap iteration
     * order. An empty map gives an empty list and therefore "".
     */
    public static String buildSignedParams(Context context, HashMap hashMap) {
        if (hashMap == null) {
            Logger.error(StringDecoder.decode(new byte[0], 100), StringDecoder2.decode(new byte[0], 34), new Throwable());
            return "";
        }
        return joinSorted(context, collectValues(hashMap, true));
    }

    /**
     * Each argument, with null turned into "", is preceded by the same separator, so n values
     * yield n separators. The context is only null-checked here.
     */
    private static String buildSignedString(Context context, Object... objArr) {
        if (context == null || objArr == null) {
            Logger.error(StringDecoder.decode(new byte[0], 163), StringDecoder.decode(new byte[0], 59));
            return "";
        }
        try {
            StringBuffer stringBuffer = new StringBuffer();
            if (objArr != null) {
                for (Object obj : objArr) {
                    if (obj == null) {
                        obj = "";
                    }
                    stringBuffer.append(StringDecoder.decode(new byte[0], 89));
                    stringBuffer.append(obj.toString());
                }
            }
            String stripFourByteChars = stripFourByteChars(stringBuffer.toString());
            // An unsupported charset name or a failure in waveStringNet throws and lands in the
            // catch below, returning "".
            return URLEncoder.encode(StringDecoder2.decode(new byte[0], 211) + Wave.waveStringNet(stripFourByteChars), StringDecoder2.decode(new byte[0], 111));
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    /**
     * In UTF-8, a lead byte whose top five bits are 11110 starts a four-byte character. For
     * example, the bytes 61 F0 9F 98 80 62 scan to 61 62, because F0 and the three bytes after it
     * are dropped.
     */
    private static String stripFourByteChars(String str) {
        try {
            List arrayList = new ArrayList();
            byte[] bytes = str.getBytes(StringDecoder.decode(new byte[0], 114));
            int length = bytes.length;
            int i = 0;
            while (i < length) {
                byte b = bytes[i];
                // Skip the lead byte and continuation bytes of 4-byte UTF-8 sequences
                if ((b & 248) == 240 && length - i >= 4) {
                    // Adding three here and one more below skips all four bytes. A lead byte with
                    // fewer than four bytes left is kept as is.
                    i += 3;
                } else {
                    arrayList.add(Byte.valueOf(b));
                }
                i++;
            }
            // The boxed List<Byte> is copied into a byte[] because the String constructor needs a
            // primitive array.
            int size = arrayList.size();
            byte[] bArr = new byte[size];
            for (int j = 0; j < size; j++) {
                bArr[j] = ((Byte) arrayList.get(j)).byteValue();
            }
            return new String(bArr, StringDecoder.decode(new byte[0], 134));
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[0], 231), e.getMessage(), new Throwable());
            return "";
        }
    }

    /**
     * Values must be Strings, or the cast throws. Null values become "", and duplicates are kept.
     * With urlDecode set, "+" becomes a space and %XX escapes are decoded. If the charset is
     * unsupported, the value is added undecoded.
     */
    private static ArrayList collectValues(HashMap hashMap, boolean urlDecode) {
        ArrayList arrayList = new ArrayList();
        if (hashMap == null || hashMap.isEmpty()) {
            return arrayList;
        }
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            String str = (String) entry.getValue();
            if (str == null) {
                str = "";
            }
            if (urlDecode) {
                try {
                    str = URLDecoder.decode(str, StringDecoder.decode(new byte[0], 212));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            arrayList.add(str);
        }
        return arrayList;
    }
}
