package com.tencent.ams.a.a.c;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.qq.e.comm.util.Md5Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ServiceLocator.core.internal.text.decoder.StringDecoder;

/** URL helpers of the monitoring library. */
public class UrlUtil {
    /** The URL's host, or "" when it has none. */
    public static String getHost(String url) {
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /** The URL without the named parameters, in a map under the library's URL key. */
    public static Map<String, Object> removeParameters(String url, List<String> names, String separator, String equalizer, String extra) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(StringDecoder.decode(new byte[]{}, 85), removeParameters(url, names, separator, equalizer) + extra);
        return map;
    }

    /** The URL without the named parameters (parameters split by separator, names ended by equalizer). */
    public static String removeParameters(String url, List<String> names, String separator, String equalizer) {
        if (TextUtils.isEmpty(separator) || names.isEmpty()) {
            return url;
        }
        String[] parts = url.split(java.util.regex.Pattern.quote(separator), -1);
        StringBuilder sb = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            boolean drop = false;
            for (String name : names) {
                drop |= parts[i].startsWith(name + (equalizer == null ? "" : equalizer));
            }
            if (!drop) {
                sb.append(separator).append(parts[i]);
            }
        }
        return sb.toString();
    }

    /** An argument's value as sent: URL-encoded when the argument asks for it, "" when missing. */
    public static String formatValue(String value, com.tencent.ams.a.a.b.Argument arg, com.tencent.ams.a.a.b.Company company) {
        if (value == null) {
            return "";
        }
        return arg.urlEncode ? encode(value) : value;
    }

    /** The signature of a monitoring URL: MD5 of the URL and the app's package. */
    public static String sign(Context context, String url) {
        return Md5Util.encode(url + context.getPackageName());
    }

    public static String encode(String value) {
        return Uri.encode(value);
    }
}
