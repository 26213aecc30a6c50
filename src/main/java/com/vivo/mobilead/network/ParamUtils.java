/*
 * Builds query strings and request parameter maps for ad network calls. appendParams walks a map
 * and hands each entry to appendParam. appendParam either URL-encodes and appends the pair through
 * appendEncodedParam, or, when the value carries further embedded pairs, splits them off with
 * parseParams and feeds them back into appendParams, so the two public methods recurse into each
 * other. fillDeviceInfo writes system, device and configuration values into a map the caller
 * supplies, and filterParams copies a chosen subset of keys out of such a map.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.util.ContextDeviceInfo;
import com.vivo.mobilead.util.DeviceInfoHelper;
import com.vivo.mobilead.util.ScreenInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ServiceLocator.strings.strings.codec.codec.StringDecoder;
import ServiceLocator.strings.strings.codec.codec.StringDecoder2;

public class ParamUtils {
    /**
     * Shared zero-length array handed out by getEmptyArray; since it has no elements, callers
     * cannot change its contents.
     */
    private static String[] emptyArray = new String[]{};

    /**
     * Returns url unchanged when either argument is null. Entries with a null key are skipped, and
     * since each pair is built onto the previous result, the order of pairs follows the map's
     * iteration order.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (url != null && params != null) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null) {
                    url = appendParam(url, key, value);
                }
            }

            // Runs once after all pairs are added, not once per pair: if the URL lacks the first
            // decoded text, only the first occurrence of the second decoded text is replaced by
            // the third.
            if (!url.contains(StringDecoder2.decode(new byte[0], 95))) {
                url = url.replaceFirst(StringDecoder.decode(new byte[0], 145), StringDecoder2.decode(new byte[0], 245));
            }
        }

        return url;
    }

    /**
     * Encodes key and value separately with URLEncoder under a decoded charset name. If encoding
     * fails, the raw text is kept and the pair is still appended. A null value skips encoding and,
     * by string concatenation, is appended as the text null.
     */
    private static String appendEncodedParam(String url, String key, String value) {
        if (key == null) {
            return url;
        } else {
            try {
                key = URLEncoder.encode(key, StringDecoder2.decode(new byte[0], 231));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (value != null) {
                try {
                    value = URLEncoder.encode(value, StringDecoder.decode(new byte[0], 130));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            url = url + StringDecoder.decode(new byte[0], 79) + key + StringDecoder2.decode(new byte[0], 4) + value;
            return url;
        }
    }

    /**
     * Returns an empty map for null or blank input. Each regex match adds group 1 as key and group
     * 2 as value. A later match with the same key overwrites the earlier one, and as a HashMap the
     * result keeps no ordering.
     */
    private static Map<String, String> parseParams(String query) {
        Map<String, String> paramMap = new HashMap();
        if (query != null && query.trim().length() > 0) {
            Pattern p = Pattern.compile(StringDecoder2.decode(new byte[0], 96));

            // The loop body is empty: the put sits in the update clause, so it runs only after a
            // successful find.
            for(Matcher m = p.matcher(query); m.find(); paramMap.put(m.group(1), m.group(2))) {
            }
        }

        return paramMap;
    }

    /**
     * A null or empty key leaves url as is. A non-blank value is split on a decoded delimiter.
     * With two or more pieces, only the first piece is appended under key, and the rest of the
     * value is treated as further pairs.
     */
    public static String appendParam(String url, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return url;
        } else {
            String[] strings = null;
            if (value != null && value.trim().length() > 0) {
                strings = value.split(StringDecoder.decode(new byte[0], 77));
            }

            // The remainder starts one character past the first piece; for example, a first piece
            // of length 4 means parsing begins at index 5. Its parsed pairs go back through
            // appendParams, which calls appendParam for each, so nested values are split
            // recursively.
            return strings != null && strings.length > 1 ? appendParams(appendEncodedParam(url, key, strings[0]), parseParams(value.substring(strings[0].length() + 1))) : appendEncodedParam(url, key, value);
        }
    }

    /**
     * Does nothing for a null map. Values are put into the caller's map in place. The whole body
     * sits in one try, so an exception partway through stops the remaining puts but keeps those
     * already written.
     */
    public static void fillDeviceInfo(Map<String, String> baseParams) {
        if (baseParams != null) {
            try {
                baseParams.put(StringDecoder2.decode(new byte[0], 248), encodeValue(Build.VERSION.RELEASE));
                baseParams.put(StringDecoder2.decode(new byte[0], 190), encodeValue(String.valueOf(Build.VERSION.SDK_INT)));
                baseParams.put(StringDecoder2.decode(new byte[0], 140), encodeValue(String.valueOf(Build.MANUFACTURER)));
                baseParams.put(StringDecoder2.decode(new byte[0], 166), encodeValue(String.valueOf(System.currentTimeMillis())));
                baseParams.put(StringDecoder2.decode(new byte[0], 108), SystemUtils.getProductName());
                // Entries that depend on the context are written only when the ad manager holds
                // one; without it those keys are absent.
                Context context = AdManager.getInstance().getContext();
                if (context != null) {
                    baseParams.put(StringDecoder2.decode(new byte[0], 208), encodeValue(String.valueOf(ContextDeviceInfo.of(context).getCode())));
                    baseParams.put(StringDecoder2.decode(new byte[0], 0), encodeValue(String.valueOf(ContextDeviceInfo.of(context).getCount())));
                    baseParams.put(StringDecoder.decode(new byte[0], 128), encodeValue(ContextDeviceInfo.of(context).getLabel()));
                    baseParams.put(StringDecoder2.decode(new byte[0], 29), String.valueOf(ContextDeviceInfo.of(context).getMode()));
                    baseParams.put(StringDecoder.decode(new byte[0], 216), String.valueOf(ContextDeviceInfo.of(context).getFlag()));
                    baseParams.put(StringDecoder2.decode(new byte[0], 72), encodeValue(String.valueOf(DeviceInfoHelper.getInstance().getNumber())));
                    baseParams.put(StringDecoder.decode(new byte[0], 20), encodeValue(ContextDeviceInfo.of(context).getText()));
                    baseParams.put(StringDecoder2.decode(new byte[0], 84), DeviceInfoHelper.getInstance().getKind());
                    // The two optional values below are added only when non-empty, so otherwise
                    // their keys are absent rather than blank.
                    String ssid = ContextDeviceInfo.of(context).getOptionalText();
                    if (!TextUtils.isEmpty(ssid)) {
                        baseParams.put(StringDecoder2.decode(new byte[0], 218), encodeValue(ssid));
                    }

                    ssid = DeviceInfoHelper.getInstance().getOptionalValue();
                    if (!TextUtils.isEmpty(ssid)) {
                        baseParams.put(StringDecoder.decode(new byte[0], 199), encodeValue(ssid));
                    }

                    baseParams.put(StringDecoder.decode(new byte[0], 190), ContextDeviceInfo.of(context).getTag());
                    baseParams.put(StringDecoder.decode(new byte[0], 254), String.valueOf(ContextDeviceInfo.of(context).getState()));
                    baseParams.put(StringDecoder.decode(new byte[0], 21), String.valueOf(ContextDeviceInfo.of(context).getStatus()));
                    baseParams.put(StringDecoder2.decode(new byte[0], 193), ContextDeviceInfo.of(context).getSummary());
                }

                // Fixed values written whatever the device state.
                baseParams.put(StringDecoder.decode(new byte[0], 251), String.valueOf(6100));
                baseParams.put(StringDecoder.decode(new byte[0], 156), StringDecoder.decode(new byte[0], 92));
                baseParams.put(StringDecoder2.decode(new byte[0], 153), String.valueOf(3));
                baseParams.put(StringDecoder.decode(new byte[0], 154), StringDecoder2.decode(new byte[0], 128));
                baseParams.put(StringDecoder2.decode(new byte[0], 163), encodeValue(String.valueOf(AdManager.getInstance().getConfigValue())));
                // dpi is reused for several unrelated values below. It starts empty, so without a
                // context the fallback branch is always taken.
                String dpi = "";
                if (context != null) {
                    dpi = DeviceInfoHelper.getInstance().getCachedId();
                }

                // Falls back to the stored value and reports whether the permission is granted
                if (TextUtils.isEmpty(dpi) || StringDecoder.decode(new byte[0], 130).equals(dpi)) {
                    dpi = SettingsManager.getInstance().getFallbackId();
                    if (context != null) {
                        int permissionResult;
                        // checkSelfPermission exists only from API 23; older releases call
                        // checkPermission with this process's pid and uid.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            permissionResult = context.checkSelfPermission(StringDecoder.decode(new byte[0], 242));
                        } else {
                            permissionResult = context.checkPermission(StringDecoder.decode(new byte[0], 47), android.os.Process.myPid(), android.os.Process.myUid());
                        }

                        // PERMISSION_GRANTED is 0, so the entry is 1 when granted and 0 for any
                        // denial.
                        int permissionGranted = permissionResult == 0 ? 1 : 0;
                        baseParams.put(StringDecoder2.decode(new byte[0], 151), String.valueOf(permissionGranted));
                    }
                }

                // Whichever id remains after the fallback is encoded; a null id comes back from
                // encodeValue as null.
                baseParams.put(StringDecoder.decode(new byte[0], 220), encodeValue(dpi));
                baseParams.put(StringDecoder.decode(new byte[0], 217), encodeValue(DeviceInfoHelper.getInstance().getDescription()));
                if (!TextUtils.isEmpty(String.valueOf(ScreenInfo.getMetric()))) {
                    baseParams.put(StringDecoder2.decode(new byte[0], 143), String.valueOf(ScreenInfo.getMetric()));
                }

                dpi = DeviceInfoHelper.getInstance().getAlternateValue();
                if (!TextUtils.isEmpty(dpi)) {
                    // If this key decodes to the one used for the description above, a non-empty
                    // alternate value replaces that entry, stored unencoded.
                    baseParams.put(StringDecoder.decode(new byte[0], 217), dpi);
                }

                // The level entry is written only when the extra value is non-empty and a context
                // exists.
                dpi = DeviceInfoHelper.getInstance().getExtra();
                if (!TextUtils.isEmpty(dpi)) {
                    baseParams.put(StringDecoder.decode(new byte[0], 18), encodeValue(dpi));
                    if (context != null) {
                        baseParams.put(StringDecoder2.decode(new byte[0], 100), String.valueOf(ContextDeviceInfo.of(context).getLevel()));
                    }
                }

                baseParams.put(StringDecoder2.decode(new byte[0], 203), DeviceInfoHelper.getInstance().getSource());
                baseParams.put(StringDecoder2.decode(new byte[0], 83), DeviceInfoHelper.getInstance().getOrigin());
                baseParams.put(StringDecoder.decode(new byte[0], 246), String.valueOf(DeviceInfoHelper.getInstance().getPriority()));
                // If this key decodes to the one written from getKind earlier, the counter
                // overwrites that entry because it is put later.
                baseParams.put(StringDecoder2.decode(new byte[0], 84), String.valueOf(DeviceInfoHelper.getInstance().getCounter()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns the value unencoded when encoding throws; URLEncoder throws on null input, so null
     * comes back as null.
     */
    private static String encodeValue(String value) {
        try {
            return URLEncoder.encode(value, StringDecoder.decode(new byte[0], 203));
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Builds a new map holding only the filter keys present in baseParams and leaves the input
     * untouched. It returns an empty map when either argument is null or empty. A key present with
     * a null value is copied as null, and a repeated filter key just rewrites the same pair.
     */
    public static Map<String, String> filterParams(Map<String, String> baseParams, String[] filters) {
        Map<String, String> map = new HashMap();
        if (baseParams != null && !baseParams.isEmpty() && filters != null && filters.length > 0) {
            String[] keys = filters;
            int count = filters.length;

            for(int index = 0; index < count; ++index) {
                String f = keys[index];
                if (baseParams.containsKey(f)) {
                    map.put(f, baseParams.get(f));
                }
            }
        }

        return map;
    }

    public static String[] getEmptyArray() {
        return emptyArray;
    }
}
