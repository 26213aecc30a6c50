/*
 * Reads and writes WebView cookies through android.webkit.CookieManager. On the reading side,
 * parseCookies splits a URL's cookie header into a key/value map, and parseUserInfo and
 * parseAccountInfo copy chosen keys from it into CallbackParams and AccountInfo. On the writing
 * side, syncCookies takes two values from the existing cookies, builds a signed map of device ids
 * and uptime with buildCookieParams, and writes it. syncDeviceCookies calls syncCookies first,
 * builds that map itself only if the call returned false, then adds OS, package, channel and brand
 * fields. Both sync methods return early unless the context is non-null and
 * UrlChecker.isTrustedUrl accepts the URL.
 */
package com.vivo.unionsdk.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.data.CallbackParams;
import com.vivo.unionsdk.AppConfig;
import com.vivo.unionsdk.channel.ChannelInfoCache;
import com.vivo.unionsdk.pay.AccountInfo;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.DeviceIds;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import ServiceLocator.Registry.Services.Providers.Factories.StringDecoder;
import ServiceLocator.Registry.Services.Providers.Factories.StringDecoder2;

public class WebCookieHelper {
    /**
     * Cookies that are missing leave the matching CallbackParams fields null, since each map
     * lookup is passed to its setter unchanged.
     */
    public static CallbackParams parseUserInfo(String url) {
        Map map = parseCookies(url);
        String avatar_str = (String) map.get(StringDecoder2.decode(new byte[]{}, 238));
        String label = (String) map.get(StringDecoder2.decode(new byte[]{}, 182));
        String kw = (String) map.get(StringDecoder.decode(new byte[]{}, 88));
        String title = (String) map.get(StringDecoder.decode(new byte[]{}, 205));
        String icon = (String) map.get(StringDecoder.decode(new byte[]{}, 121));
        CallbackParams params = new CallbackParams();
        params.setBannerTitle(title);
        params.setId(kw);
        params.setKeywords(label);
        params.setLabel(avatar_str);
        params.setIconUrl(icon);
        // String concatenation writes a missing value as the text "null", so the log line is still
        // built when cookies are absent.
        String info = StringDecoder.decode(new byte[]{}, 42) + kw + StringDecoder2.decode(new byte[]{}, 7) + label + StringDecoder2.decode(new byte[]{}, 223) + title + StringDecoder2.decode(new byte[]{}, 188) + avatar_str;
        Logger.info(StringDecoder2.decode(new byte[]{}, 146), info);
        return params;
    }
    /**
     * 同步Cookie到web
     */
    public static void syncDeviceCookies(Context context, String url) {
        if (context == null || !UrlChecker.isTrustedUrl(url)) {
            return;
        }
        // params stays empty when syncCookies wrote its signed map; only when syncCookies returned
        // false, which here means the URL had no cookies, are the device ids and signature rebuilt
        // locally, with null account values.
        HashMap params = new HashMap();
        boolean localCookie = syncCookies(context, url);
        if(!localCookie){
            params = buildCookieParams(context, null, null);
        }

        // SDK_INT is stored as a decimal string such as "30", and RELEASE is stored as the
        // platform reports it.
        String android_version = String.valueOf(Build.VERSION.SDK_INT);
        params.put(StringDecoder.decode(new byte[]{}, 137), android_version);
        String android_version_real = Build.VERSION.RELEASE;
        params.put(StringDecoder2.decode(new byte[]{}, 215), android_version_real);
        String packageName = context.getPackageName();
        params.put(StringDecoder.decode(new byte[]{}, 115), packageName);
        if (!TextUtils.isEmpty(url)) {
            // The query is parsed only when the URL contains a fixed marker, and a null result
            // from parseQuery skips the lookup.
            if (url.contains(StringDecoder2.decode(new byte[]{}, 141))) {
                Map urlParams = UrlUtils.parseQuery(url);
                if (urlParams != null && urlParams.containsKey(StringDecoder.decode(new byte[]{}, 132))) {
                    Object gamePackageNameObj = urlParams.get(StringDecoder.decode(new byte[]{}, 189));
                    params.put(StringDecoder.decode(new byte[]{}, 199), gamePackageNameObj);
                }
            }
        }
        // This flag is always written as "0".
        String isShow = String.valueOf(0);
        params.put(StringDecoder.decode(new byte[]{}, 142), isShow);
        String token = CommonUtils.getDefaultToken(context);
        params.put(StringDecoder.decode(new byte[]{}, 91), token);
        String channel = ChannelInfoCache.getInstance().getChannelCode();
        params.put(StringDecoder.decode(new byte[]{}, 234), channel);
        // The brand value is one of two fixed strings, chosen by the manufacturer check.
        String brand = CommonUtils.isVivoManufacturer() ? StringDecoder2.decode(new byte[]{}, 153) : StringDecoder.decode(new byte[]{}, 23);
        params.put(StringDecoder2.decode(new byte[]{}, 191), brand);
        params.put(StringDecoder.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 91));
        // The cookies go to a fixed URL, not to the url argument, so they are stored under the
        // same address whichever page triggered the sync.
        writeCookies(StringDecoder2.decode(new byte[]{}, 60), params);
    }

    public static String getCookies(String domain) {
        // CookieManager returns null when no cookies are stored for the URL.
        return CookieManager.getInstance().getCookie(domain);
    }


    /**
     * Splits the header on an outer separator and then splits each pair on an inner one, keeping
     * only pairs that give exactly two parts. Keys are trimmed but values are not, and a repeated
     * key keeps its last value. A value that contains the inner separator splits into three or
     * more parts and is dropped. An empty or null header gives an empty map.
     */
    private static Map parseCookies(String url) {
        String cookies = CookieManager.getInstance().getCookie(url);
        Map params = new HashMap();
        if (TextUtils.isEmpty(cookies)) {
            return params;
        }
        String[] pairs = cookies.split(StringDecoder2.decode(new byte[]{}, 2));
        for (String pair : pairs) {
            if (!TextUtils.isEmpty(pair)) {
                String[] vals = pair.split(StringDecoder.decode(new byte[]{}, 20));
                if (vals.length == 2) {
                    params.put(vals[0].trim(), vals[1]);
                }
            }
        }
        return params;
    }

    /**
     * 从cookie中解析用户信息
     */
    public static AccountInfo parseAccountInfo(String url) {

        // Absent cookies reach the AccountInfo constructor as null arguments.
        Map map = parseCookies(url);
        String openId = (String)map.get(StringDecoder.decode(new byte[]{}, 1));
        String openToken = (String) map.get(StringDecoder.decode(new byte[]{}, 236));
        String accountName = (String) map.get(StringDecoder2.decode(new byte[]{}, 100));
        return new AccountInfo(openId,openToken,accountName);
    }

    /**
     * 构建要写入的cookie参数（含签名）
     */
    private static HashMap buildCookieParams(Context context, String openId, String openToken) {
        HashMap params = new HashMap();
        putDeviceIds(params, context);
        String primaryId = AppConfig.sanitize(DeviceIds.getPrimaryId());
        params.put(StringDecoder.decode(new byte[]{}, 91), primaryId);
        String secondaryId = AppConfig.sanitize(DeviceIds.getSecondaryId());
        params.put(StringDecoder.decode(new byte[]{}, 210), secondaryId);
        String token = AppConfig.sanitize(openToken);
        params.put(StringDecoder2.decode(new byte[]{}, 152), token);
        String account = AppConfig.sanitize(openId);
        params.put(StringDecoder.decode(new byte[]{}, 186), account);
        String uptime = AppConfig.sanitize(String.valueOf(SystemClock.elapsedRealtime()));
        params.put(StringDecoder2.decode(new byte[]{}, 162), uptime);
        String sign = UrlParamSigner.buildSignedParams(context, params);
        params.put(StringDecoder.decode(new byte[]{}, 40), sign);
        return params;
    }

    @TargetApi(21)
    public static void clearAllCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // On API 21 and above, removal goes through the asynchronous removeAllCookies with no
        // callback; older releases use the synchronous removeAllCookie.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
        // flush writes the cookie store to persistent storage right away.
        cookieManager.flush();
    }

    private static void writeCookies(String url, Map params) {
        // Does nothing for a null URL or a null or empty map.
        if (url == null || params == null || params.size() <= 0) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookie acceptance is turned on before writing so the setCookie calls below take effect.
        cookieManager.setAcceptCookie(true);
        for (Map.Entry param : (Set<Map.Entry>) params.entrySet()) {
            String key = (String) param.getKey();
            String value = (String) param.getValue();
            // Each entry becomes its own cookie string made of key, separator, value and a fixed
            // suffix; a null value is written as the text "null".
            cookieManager.setCookie(url, key + StringDecoder2.decode(new byte[]{}, 160) + value + StringDecoder2.decode(new byte[]{}, 225));
        }
    }

    // Device identifiers are only collected on API 28+; the third id only when enabled in preferences.
    private static void putDeviceIds(HashMap params, Context context) {
        // If fetchIds returns null, empty strings are written under three keys in place of the
        // fetched ids.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MiitHelper.DeviceIds idInfo = DeviceIds.fetchIds(context);
            if (idInfo != null) {
                String idOne = AppConfig.sanitize(idInfo.getPrimaryId());
                params.put(StringDecoder2.decode(new byte[]{}, 232), idOne);
                String idTwo = AppConfig.sanitize(idInfo.getSecondaryId());
                params.put(StringDecoder2.decode(new byte[]{}, 26), idTwo);
                String idThree = AppConfig.sanitize(idInfo.getThirdId());
                params.put(StringDecoder2.decode(new byte[]{}, 142), idThree);
            } else {
                params.put(StringDecoder2.decode(new byte[]{}, 161), "");
                params.put(StringDecoder.decode(new byte[]{}, 68), "");
                params.put(StringDecoder.decode(new byte[]{}, 123), "");
            }
        }
        // The preference defaults to false, so the extra id is added only when that flag was
        // stored as true.
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decode(new byte[]{}, 18), false)) {
            String data = AppConfig.sanitize(DeviceIds.getThirdId(context));
            params.put(StringDecoder.decode(new byte[]{}, 119), data);
        }
    }


    public static boolean syncCookies(Context context, String url) {
        if (context == null || !UrlChecker.isTrustedUrl(url)) {
            return false;
        }

        // With no cookies for the URL it returns false and writes nothing, which makes
        // syncDeviceCookies build the map itself.
        String cookies = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookies)) {
            return false;
        }

        // Both values start as empty strings, so a header that lacks either key still leads to a
        // write, and the method returns true.
        String openId = "";
        String openToken = "";
        String[] pairs = cookies.split(StringDecoder2.decode(new byte[]{}, 191));
        for (String pair : pairs) {
            if (!TextUtils.isEmpty(pair)) {
                String[] vals = pair.split(StringDecoder.decode(new byte[]{}, 94));
                if (vals.length == 2) {
                    // If a key appears more than once, its last value wins.
                    if (TextUtils.equals(vals[0].trim(), StringDecoder2.decode(new byte[]{}, 189))) {
                        openId = vals[1];
                    } else if (TextUtils.equals(vals[0].trim(), StringDecoder.decode(new byte[]{}, 58))) {
                        openToken = vals[1];
                    }
                }
            }
        }
        String domain = url;
        // URLs that contain a fixed marker have their cookies written to a fixed address; all
        // other URLs have them written back to the same URL.
        if (url.contains(StringDecoder.decode(new byte[]{}, 134))) {
            domain = StringDecoder2.decode(new byte[]{}, 218);
        }
        Map params = WebCookieHelper.buildCookieParams(context, openId, openToken);
        WebCookieHelper.writeCookies(domain, params);
        return true;
    }

}
