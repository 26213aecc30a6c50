/*
 * Signs a request by hashing the upper-cased HTTP method, the URL path and a canonical query
 * string, joined by carriage returns, into a hex digest via DigestUtil. buildQuery makes the query
 * string deterministic: it encodes the non-empty values, sorts the pairs by key and appends a
 * fixed suffix. Only getPath() of the URL enters the signature, so any query already in the URL
 * string is ignored.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import ServiceLocator.core.runtime.text.decode.StringDecoder;
import ServiceLocator.core.runtime.text.decode.StringDecoder2;

public class RequestSigner {

    public static String sign(String method, String url,
                              Map<String, String> params)
            throws Exception {

        // A malformed url throws MalformedURLException out of sign.
        URL urlObj = new URL(url);
        String msg = StringDecoder2.cacheMap(new byte[]{}, 242) + urlObj.getPath();
        LogUtil.info(StringDecoder.dbHelper(new byte[]{}, 237), msg);
        StringBuilder signStr = new StringBuilder();
        // For example, method "get" with path "/a/b" gives "GET\r/a/b\r" followed by the built
        // query.
        signStr.append(method.toUpperCase()).append("\r").append(
                urlObj.getPath()).append("\r").append(buildQuery(params));

        return DigestUtil.digestToHex(signStr.toString());
    }

    private static String buildQuery(Map<String, String> params)
            throws Exception {
        // A TreeMap orders keys in natural String order, so the signature does not depend on the
        // caller's map iteration order; a null key would throw NullPointerException, and a null
        // params map fails at entrySet.
        SortedMap queryPairs = new TreeMap();
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry next : params.entrySet()) {
                // Empty or null values skip encoding; a null value is later appended by
                // StringBuilder as the text "null".
                String value = TextUtils.isEmpty((CharSequence) next.getValue())
                        ? (String) next.getValue()
                        : URLEncoder.encode((String) next.getValue(),
                        StringDecoder2.cacheMap(new byte[]{}, 168));
                queryPairs.put(next.getKey(), value);
            }

            Iterator<Map.Entry> it = queryPairs.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Map.Entry next2 = it.next();
                // The separator goes only between pairs, never before the first one.
                if (sb.length() > 0) {
                    sb.append(StringDecoder.dbHelper(new byte[]{}, 57));
                }
                sb.append((String) next2.getKey());
                sb.append(StringDecoder2.cacheMap(new byte[]{}, 104));
                sb.append((String) next2.getValue());
            }

            // The suffix is appended even when params is empty, so an empty map yields just the
            // suffix.
            return sb.append(StringDecoder.dbHelper(new byte[]{}, 92)).append(StringDecoder2.cacheMap(new byte[]{}, 147)).append(StringDecoder2.cacheMap(new byte[]{}, 159)).append(StringDecoder.dbHelper(new byte[]{}, 147)).toString();
        } catch (UnsupportedEncodingException e) {
            // The encoding failure is wrapped in a plain Exception, which is what sign declares.
            throw new Exception(e);
        }
    }

}
