/*
 * Converts between query strings and ordered key/value maps. parseQuery takes the text after a
 * separator, splits it into pairs and keeps their order in a LinkedHashMap. buildQuery walks a
 * map's keys, URL-encodes each key and value, joins them, then URL-encodes the joined string once
 * more.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import strguard.runtime.core.text.decode.StringDecoder2;
import strguard.runtime.core.text.decode.StringDecryptorB;

public final class UrlParams {
    public static Map<String, String> parseQuery(String queryStr) {
        String str = null;
        Map<String, String> paraMap = new LinkedHashMap();
        // Null or empty input, or input with no separator or nothing after it, gives an empty map;
        // a parse error gives null instead.
        if (TextUtils.isEmpty(queryStr)) {
            return paraMap;
        }
        String[] split;
        if (queryStr.contains(StringDecryptorB.decrypt(new byte[]{}, 42))) {
            // The limit of 2 splits only at the first separator, so later occurrences stay in the
            // query part.
            split = queryStr.split(StringDecoder2.decode(new byte[]{}, 94), 2);
            if (split != null && 2 == split.length) {
                str = split[1];
            }
        }
        if (TextUtils.isEmpty(str)) {
            return paraMap;
        }
        Scanner scanner = null;
        try {
            scanner = new Scanner(str);
            scanner.useDelimiter(StringDecryptorB.decrypt(new byte[]{}, 132));
            while (scanner.hasNext()) {
                // Limit 2 keeps further separators inside the value; a pair with no separator gets
                // an empty value.
                split = scanner.next().split(StringDecoder2.decode(new byte[]{}, 92), 2);
                if (split.length > 2) {
                    throw new SecBoxCipherException(StringDecoder2.decode(new byte[]{}, 131), -1000);
                }
                String key = split[0];
                String value = split.length == 1 ? "" : split[1];
                // A repeated key aborts parsing; the exception is caught below, so the caller gets
                // null rather than a partial map.
                if (paraMap.containsKey(key)) {
                    throw new SecBoxCipherException(StringDecoder2.decode(new byte[]{}, 26), -1000);
                }
                paraMap.put(key, value);
            }
            return paraMap;
        } catch (Exception e) {
            Logger.error(StringDecryptorB.decrypt(new byte[]{}, 154), StringDecoder2.decode(new byte[]{}, 79) + e.getMessage());
            return null;
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
    }

    public static String buildQuery(Map<String, String> p) throws UnsupportedEncodingException {
        // Keys follow the map's iteration order; empty or null keys and values are appended
        // unencoded, and a null value appears as the text "null".
        List<String> keyList = new ArrayList(p.keySet());
        StringBuilder payStr = new StringBuilder();
        int size = keyList.size();
        int i = 0;
        while (i < size) {
            String key = (String) keyList.get(i);
            String value = (String) p.get(key);
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, StringDecoder2.decode(new byte[]{}, 15));
            }
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, StringDecoder2.decode(new byte[]{}, 71));
            }
            // The last pair leaves off the extra string appended after every other pair.
            if (i == keyList.size() - 1) {
                payStr.append(key).append(StringDecoder2.decode(new byte[]{}, 155)).append(value);
            } else {
                payStr.append(key).append(StringDecoder2.decode(new byte[]{}, 3)).append(value).append(StringDecoder2.decode(new byte[]{}, 117));
            }
            i++;
        }
        // The whole joined string is encoded again, so characters such as % produced by the first
        // pass are escaped a second time.
        return URLEncoder.encode(payStr.toString(), StringDecoder2.decode(new byte[]{}, 93));
    }
}
