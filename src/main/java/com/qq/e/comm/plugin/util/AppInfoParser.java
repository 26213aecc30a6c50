/*
 * Turns an ad's JSON description into an AppInfo and decides which ad types count as app ads.
 * parseAppInfo builds an AppInfo and fills channel data through parseChannelInfo whenever the app
 * object has one. It then picks one of two layouts: type 38 (checked by e) reads flat fields from
 * the app object, while the other app-ad types accepted by isAppAd read the package name from a
 * nested detail object. getPackageName repeats that branch choice to pull a single string without
 * building an AppInfo. Every JSON key is produced at call time by StringDecryptor or
 * StringDecryptorB.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.apkmanager.InstallStatusProvider;
import com.qq.e.comm.plugin.model.AppChannelInfo;
import com.qq.e.comm.plugin.model.AppInfo;

import org.json.JSONObject;

import ServiceLocator.strings.runtime.crypto.decoder.StringDecryptor;
import ServiceLocator.strings.runtime.crypto.decoder.StringDecryptorB;

public class AppInfoParser {

    // 从广告数据中解析应用信息
    public static AppInfo parseAppInfo(JSONObject adDesc) {
        // Returned even when nothing matches, so callers get a non-null AppInfo with unset fields
        // when the app object is missing or the type is not an app ad; adDesc itself must be
        // non-null.
        AppInfo ai = new AppInfo();
        JSONObject appObj = adDesc.optJSONObject(StringDecryptor.decrypt(new byte[]{}, 242));
        // Channel info is read before and independent of the type check, so non-app ads can still
        // carry it.
        if (null != appObj) {
            JSONObject channelObj = appObj.optJSONObject(StringDecryptor.decrypt(new byte[]{}, 245));
            if (null != channelObj) {
                AppChannelInfo ci = parseChannelInfo(channelObj);
                ai.setChannel(ci);
            }
        }
        // e is tested first because 38 is also accepted by isAppAdType; a type-38 ad therefore
        // always takes this flat branch and never the nested one.
        if (e(adDesc) && null != appObj) {
            ai.setPackageName(appObj.optString(StringDecryptor.decrypt(new byte[]{}, 187)));
            // optInt and optLong fall back to these defaults only when the key is missing or not
            // numeric; optDouble without a default yields NaN, and optString yields an empty
            // string.
            ai.b(appObj.optInt(StringDecryptor.decrypt(new byte[]{}, 183), 5));//默认值为5
            ai.a(appObj.optLong(StringDecryptorB.decrypt(new byte[]{}, 109), 100000L));//默认值为100000
            ai.a(appObj.optDouble(StringDecryptor.decrypt(new byte[]{}, 60)));
            ai.a(appObj.optString(StringDecryptorB.decrypt(new byte[]{}, 20)));
            ai.b(appObj.optString(StringDecryptorB.decrypt(new byte[]{}, 143)));
            ai.d(appObj.optString(StringDecryptor.decrypt(new byte[]{}, 11)));
            ai.b(appObj.optLong(StringDecryptor.decrypt(new byte[]{}, 172)));
            // Needs the package name already set above, since install status is looked up by it;
            // an empty name is passed through unchanged.
            ai.setInstallStatus(InstallStatusProvider.getInstance().getInstallStatus(ai.getPackageName()));
        } else if (isAppAd(adDesc) && null != appObj) {
            // When the detail object is missing, the AppInfo keeps only its channel data.
            JSONObject detail = appObj.optJSONObject(StringDecryptorB.decrypt(new byte[]{}, 91));
            if (null != detail) {
                JSONObject detailChild = detail.optJSONObject(StringDecryptor.decrypt(new byte[]{}, 97));
                // Prefers the nested child object; only when it is absent is the name read
                // directly from detail.
                ai.setPackageName(detailChild != null ?
                        detailChild.optString(StringDecryptorB.decrypt(new byte[]{}, 21)) :
                        detail.optString(StringDecryptorB.decrypt(new byte[]{}, 40)));
                ai.b(appObj.optInt(StringDecryptorB.decrypt(new byte[]{}, 17)));
                ai.a(appObj.optDouble(StringDecryptor.decrypt(new byte[]{}, 129)));
                ai.a(appObj.optString(StringDecryptorB.decrypt(new byte[]{}, 79)));
                ai.d(appObj.optString(StringDecryptorB.decrypt(new byte[]{}, 82)));
                ai.b(appObj.optLong(StringDecryptor.decrypt(new byte[]{}, 61)));
                ai.setInstallStatus(InstallStatusProvider.getInstance().getInstallStatus(ai.getPackageName()));
                // For the last two values, the long comes from extraData when both extra and its
                // inner object exist, otherwise from appObj; the string is set from extraData,
                // from appObj when extra is missing entirely, and not at all when extra exists
                // without its inner object.
                JSONObject extra = detail.optJSONObject(StringDecryptor.decrypt(new byte[]{}, 82));
                if (null != extra) {
                    JSONObject extraData = extra.optJSONObject(StringDecryptorB.decrypt(new byte[]{}, 229));
                    if (null != extraData) {
                        ai.a(extraData.optLong(StringDecryptorB.decrypt(new byte[]{}, 195)));
                        ai.b(extraData.optString(StringDecryptor.decrypt(new byte[]{}, 99)));
                    } else {
                        ai.a(appObj.optLong(StringDecryptorB.decrypt(new byte[]{}, 140)));
                    }
                } else {
                    ai.a(appObj.optLong(StringDecryptor.decrypt(new byte[]{}, 67)));
                    ai.b(appObj.optString(StringDecryptor.decrypt(new byte[]{}, 92)));
                }
            }
        }
        return ai;
    }

    /**
     * Accepts exactly 19, 12, 5 and 38; b(int) covers the 19 and 12 subset.
     */
    private static boolean isAppAdType(int type) {
        return type == 19
                || type == 12
                || type == 5
                || type == 38;
    }

    // 解析应用渠道信息
    private static AppChannelInfo parseChannelInfo(JSONObject channelObj) {
        // Every value is copied with opt calls, so missing keys leave empty strings or 0 instead
        // of throwing.
        AppChannelInfo ci = new AppChannelInfo();
        ci.a(channelObj.optString(StringDecryptor.decrypt(new byte[]{}, 205)));
        ci.b(channelObj.optString(StringDecryptorB.decrypt(new byte[]{}, 214)));
        ci.a(channelObj.optLong(StringDecryptorB.decrypt(new byte[]{}, 20)));
        ci.c(channelObj.optString(StringDecryptorB.decrypt(new byte[]{}, 102)));
        ci.d(channelObj.optString(StringDecryptorB.decrypt(new byte[]{}, 73)));
        ci.e(channelObj.optString(StringDecryptor.decrypt(new byte[]{}, 144)));
        return ci;
    }

    /**
     * Used by isAppAd to exclude flagged ads of these two types.
     */
    public static boolean b(int type) {
        return type == 19 || type == 12;
    }

    // 根据广告类型从应用数据中取出对应的字符串
    public static String getPackageName(JSONObject ad) {
        // Unlike parseAppInfo, a null ad is tolerated and gives null.
        if (ad == null) {
            return null;
        }
        JSONObject data = ad.optJSONObject(StringDecryptorB.decrypt(new byte[]{}, 100));
        // Same precedence as parseAppInfo: type 38 reads one string straight from the data object.
        if (e(ad) && data != null) {
            return data.optString(StringDecryptorB.decrypt(new byte[]{}, 156));
        }
        if (isAppAd(ad) && data != null) {
            JSONObject detail = data.optJSONObject(StringDecryptor.decrypt(new byte[]{}, 172));
            // Null here means the structure is absent, whereas a present object with a missing key
            // yields an empty string from optString.
            if (detail == null) {
                return null;
            }
            JSONObject detailChild = detail.optJSONObject(StringDecryptor.decrypt(new byte[]{}, 129));
            if (detailChild == null) {
                return detail.optString(StringDecryptorB.decrypt(new byte[]{}, 58));
            }
            return detailChild.optString(StringDecryptorB.decrypt(new byte[]{}, 105));
        }
        return null;
    }

    /**
     * 标记为1且类型满足b(int)时返回false，否则按isAppAdType(int)判断类型
     */
    public static boolean isAppAd(JSONObject ad) {
        if (ad != null) {
            int flag = ad.optInt(StringDecryptorB.decrypt(new byte[]{}, 207));
            int type = ad.optInt(StringDecryptorB.decrypt(new byte[]{}, 60));
            // Example: flag 1 with type 12 gives false because b(12) is true; flag 1 with type 5
            // gives true; flag 0 with type 19 gives true; type 7 is false whatever the flag.
            // Missing keys read as 0, which fails the type check.
            return !(flag == 1 && b(type)) && isAppAdType(type);
        }
        return false;
    }

    /**
     * 判断类型是否为38
     */
    public static boolean e(JSONObject ad) {
        if (ad != null) {
            int type = ad.optInt(StringDecryptorB.decrypt(new byte[]{}, 57));
            // A missing type key reads as 0, so only an explicit 38 passes.
            return type == 38;
        }
        return false;
    }
}
