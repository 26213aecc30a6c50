package com.vivo.unionsdk;

import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's server addresses and its table of UI texts. The addresses are settings: {@link #setHost}
 * points them all at one server (empty by default: no server).
 */
public class AppConfig {
    /** Base of every server address; relative (hidden) addresses resolve against it too. */
    public static String host = "";
    /** Remote configuration. */
    public static String url = "";
    /** Pay-info reports. */
    public static String baseUrl = "";
    /** The account pages' address, whose cookies hold the signed-in account. */
    public static String accountKey = "";
    /** The H5 sign-in page the web path opens. */
    public static String loginUrl = "";
    public static String QUERY_ORDER_URL = "";
    public static String REPORT_ORDER_URL = "";
    public static String appContext = "";

    private static final Map<String, String> MESSAGES = new HashMap<>();

    public static void setHost(String base) {
        host = base;
        url = base + "/config";
        baseUrl = base + "/report/pay";
        accountKey = base + "/account";
        appContext = accountKey;
        loginUrl = base + "/login";
        QUERY_ORDER_URL = base + "/order/query";
        REPORT_ORDER_URL = base + "/order/report";
    }

    /** A UI text by its key; the key itself when the table has none. */
    public static String getString(String key) {
        String text = MESSAGES.get(key);
        return text == null ? key : text;
    }

    public static String getMessage(String key) {
        return getString(key);
    }

    /** A device id as sent to the config server: Base64 of its bytes, no line breaks. */
    public static String encodeId(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        return Base64.encodeToString(id.getBytes(), Base64.NO_WRAP);
    }

    /** A value fit for a cookie: never null, no separators or line breaks. */
    public static String sanitize(String value) {
        if (value == null) {
            return "";
        }
        return value.replaceAll("[;,\\s]", "");
    }
}
