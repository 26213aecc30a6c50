/*
 * Sends an HTTP GET through HttpHelper to a URL taken either from a JSON field (for ad data whose
 * y() is not 1) or from BaseAdInfo.K() when O0() is true. Null or empty input sends nothing.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.model.BaseAdInfo;

import org.json.JSONObject;

import strings.runtime.internal.decode.impl.StringDecoder;

public class F {

    public static void a(com.qq.e.comm.plugin.b.c adData, JSONObject json) {
        if (adData == null || json == null) {
            return;
        }
        if (adData.y() == 1) {
            return;
        }
        String value = json.optString(StringDecoder.decode(new byte[]{}, 202));
        a(value);
    }

    public static void a(BaseAdInfo adInfo) {
        if (adInfo == null || !adInfo.O0()) {
            return;
        }
        String value = adInfo.K();
        a(value);
    }

    private static void a(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        HttpHelper.sendGet(value, true);
    }
}
