/*
 * Builds and parses URL query strings and fills caller-supplied parameter maps with device
 * identifiers and the OS SDK level. buildUrl appends each map entry through addParam and then may
 * rewrite the first occurrence of a pattern. parseQuery takes the text after a separator and
 * splits it into decoded key/value pairs. signParams passes a map's values to Wave.signValues and
 * returns a fixed sign label together with the decoded result. Every separator, charset name and
 * map key comes from StringCipher or StringDecoder at runtime.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.Wave;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import adsdk.common.util.text.codec.StringCipher;
import adsdk.common.util.text.codec.StringDecoder;

public class UrlUtils {
    public static String normalizeUri(String uri) throws URISyntaxException {
        URI u = new URI(uri);
        u = new URI(u.getScheme(), u.getAuthority(), u.getPath(), null, u.getFragment());
        return u.toString();
    }

    public static void addIds(Context context, HashMap params) {
        if (params == null) return;
        String imei = DeviceIds.getThirdId(context);
        params.put(StringCipher.name(new byte[]{}, 188), imei);

        // The three extra ids are added only on API 28 and above. When fetchIds returns null,
        // three keys get empty strings instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MiitHelper.DeviceIds idInfo = DeviceIds.fetchIds(context);
            if (idInfo != null) {
                String primaryId = idInfo.getPrimaryId();
                params.put(StringDecoder.name(new byte[]{}, 222), primaryId);
                String secondaryId = idInfo.getSecondaryId();
                params.put(StringCipher.name(new byte[]{}, 244), secondaryId);
                String thirdId = idInfo.getThirdId();
                params.put(StringDecoder.name(new byte[]{}, 182), thirdId);
            } else {
                params.put(StringCipher.name(new byte[]{}, 202), "");
                params.put(StringCipher.name(new byte[]{}, 120), "");
                params.put(StringCipher.name(new byte[]{}, 36), "");
            }
        }
    }

    private static String addParam(String url, String key, String value) {
        // A null key leaves the URL untouched. A null value becomes an empty string, so its key is
        // still appended.
        if (key == null) {
            return url;
        }
        // If the charset name is not supported, the stack trace is printed and the key is appended
        // unencoded.
        try {
            key = java.net.URLEncoder.encode(key, StringDecoder.name(new byte[]{}, 135));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        if (value != null) {
            try {
                value = java.net.URLEncoder.encode(value, StringCipher.name(new byte[]{}, 51));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            value = "";
        }
        // Always appends the decoded prefix, key, separator and value to the end, without checking
        // what the URL already contains.
        return url += StringDecoder.name(new byte[]{}, 215) + key + StringDecoder.name(new byte[]{}, 54) + value;
    }

    public static String buildUrl(String url, Map params) {
        // A null url or params returns url unchanged. Entries whose key is null are skipped, and a
        // non-String key or value throws ClassCastException.
        if (url != null && params != null) {
            Iterator iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (key != null) {
                    url = addParam(url, key, value);
                }
            }

            // Only when the decoded marker is absent is the first match of the other pattern
            // replaced. replaceFirst treats that pattern as a regular expression.
            if (url.contains(StringCipher.name(new byte[]{}, 99))) {
                return url;
            } else {
                return url.replaceFirst(StringDecoder.name(new byte[]{}, 174), StringDecoder.name(new byte[]{}, 53));
            }
        }
        return url;
    }

    public static HashMap parseQuery(String params) {
        HashMap map = new HashMap();
        if (!TextUtils.isEmpty(params)) {
            // Both split calls take regular expressions. If the separator occurs, only the segment
            // between its first and second occurrence is parsed; otherwise the whole string is
            // parsed.
            String[] spits = params.split(StringCipher.name(new byte[]{}, 22));
            String part1;
            if (spits.length > 1) {
                part1 = spits[1];
            } else {
                part1 = spits[0];
            }

            spits = part1.split(StringCipher.name(new byte[]{}, 236));
            for (String p : spits) {
                // A part with no value separator gets an empty value, and text after a second
                // separator is dropped. A failed decode keeps the raw value, and for a repeated
                // key the later occurrence wins.
                String[] keyVulue = p.split(StringCipher.name(new byte[]{}, 76));
                String key;
                String value = "";
                if (keyVulue.length > 1) {
                    value = keyVulue[1];
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            value = java.net.URLDecoder.decode(value, StringDecoder.name(new byte[]{}, 79));
                        } catch (UnsupportedEncodingException unsupportedencodingexception) {
                        }
                    }
                    key = keyVulue[0];
                } else {
                    key = keyVulue[0];
                }
                map.put(key, value);
            }
        }
        return map;
    }

    public static void addSystemInfo(Context context, HashMap map) {
        if (map == null) {
            map = new HashMap();
        }
        // Writes the third id, the primary id and SDK_INT as a decimal string, for example "33".
        String oldId = DeviceIds.getThirdId(context);
        map.put(StringDecoder.name(new byte[]{}, 185), oldId);
        String newId = DeviceIds.getPrimaryId();
        map.put(StringCipher.name(new byte[]{}, 81), newId);
        String sdk = String.valueOf(Build.VERSION.SDK_INT);
        map.put(StringCipher.name(new byte[]{}, 78), sdk);
    }

    public static String[] signParams(HashMap params) {
        // The first returned element is this fixed decoded constant, independent of the
        // parameters.
        String sign = StringCipher.name(new byte[]{}, 15);
        ArrayList<String> values = new ArrayList<>();
        if (params != null) {
            // Values are taken in HashMap iteration order, which follows neither insertion order
            // nor key order, and null values become empty strings.
            for (Map.Entry<String, String> entry : ((HashMap<String, String>) params).entrySet()) {
                String v = entry.getValue();
                if (v == null) {
                    v = "";
                }
                values.add(v);
            }
        }

        // The signature from Wave.signValues is URL-decoded before it is returned. If decoding
        // fails, the raw signature is returned.
        String sql = Wave.signValues(values);
        try {
            sql = java.net.URLDecoder.decode(sql, StringCipher.name(new byte[]{}, 214));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new String[]{ sign, sql };
    }
}
