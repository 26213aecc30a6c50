/*
 * Decides how ads from the server are handled depending on whether the promoted package is
 * installed. parseAdArray unwraps the response for one placement into an ad array or a pair of
 * error codes. filterAds then drops app, type-25 and type-1000 ads whose install state matches
 * their action value, queues their task URLs in a TaskBatcher and reports the dropped ones.
 * resolveInstallAction applies the same rule to a single ad as a 0/1/2 result. Helpers convert
 * server start times to the elapsed-realtime clock, check one declared permission once and cache
 * the answer, and classify ads by product or interaction type.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.ad.LoadAdParams;
import com.qq.e.comm.plugin.ad.TaskBatcher;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.AdRequestContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.stat.ErrorReporter;
import com.qq.e.comm.plugin.stat.RequestTypeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import encrypted.strings.runtime.decode.impl.StringDecoder2;
import encrypted.strings.runtime.decode.impl.StringDecryptorB;

public class AdDeliveryUtil {

    /**
     * Cached answer of hasPermission: null until the first check with a non-null context, then
     * true or false for the rest of the process. It is volatile so that the unlocked first read in
     * hasPermission sees a value written inside the lock.
     */
    private static volatile Boolean permissionDeclared = null;


    /**
     * 根据返回的应用类型广告及其是否已安装，结合服务端下发的动作值，决定返回结果
     * 返回值: 0、1 或 2
     */
    public static int resolveInstallAction(Context context, JSONObject ad) {
        // Applies the same install rule as filterAds but reports nothing: 2 when the package is
        // installed and the action value is 1, 1 when it is not installed and the action value is
        // 2, else 0. For example, installed with action value 2 gives 0.
        boolean isAppAd = AppInfoParser.isAppAd(ad);
        boolean is25Ad = isTypeTwentyFive(ad);
        boolean is1000Ad = isTypeThousand(ad);
        JSONObject nestedJson = ad.optJSONObject(StringDecryptorB.cacheMap(new byte[]{}, 11));
        String nestedValue = null;
        if (nestedJson != null) {
            nestedValue = nestedJson.optString(StringDecryptorB.cacheMap(new byte[]{}, 232));
        }
        // The nested value only counts for type-1000 ads; a type-1000 ad without it falls through
        // to 0, just as filterAds lets such an ad pass.
        boolean hasNestedValue = (is1000Ad && !TextUtils.isEmpty(nestedValue));

        if (isAppAd || is25Ad || hasNestedValue) { //其它广告不检测已安装应用
            String packageName = null;
            // The first matching branch wins, so an ad that is both an app ad and type 25 is
            // checked with the app package.
            if (isAppAd) {
                packageName = AppInfoParser.getPackageName(ad);
            } else if (is25Ad) {
                packageName = StringDecoder2.dbHelper(new byte[]{}, 124);
            } else if (hasNestedValue) {
                packageName = nestedValue;//1000类型使用内嵌字段检测是否已安装
            }

            boolean isAppInstalled = com.qq.e.comm.plugin.apkmanager.install.AppInstallChecker.isInstalled(context, packageName);
            // A missing action value reads as 0, which matches neither rule, so the result is 0.
            int actionAfterAppInstalled = ad.optInt(StringDecryptorB.cacheMap(new byte[]{}, 155));
            // 已安装且动作值为1
            if (isAppInstalled && 1 ==
                    actionAfterAppInstalled) {
                return 2;
            }
            // 未安装且动作值为2
            if (!isAppInstalled && 2 ==
                    actionAfterAppInstalled) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * 获取广告展示的时间戳
     */
    public static long getElapsedStartTime(BaseAdInfo baseADInfo) {
        // Moves the ad's start time onto the SystemClock.elapsedRealtime() clock. A value of at
        // least five years in milliseconds is treated as wall-clock time. A smaller value not past
        // the current elapsed time is used as-is. A future time, a missing start time or a null
        // info all yield the current elapsed time.
        long startTime;

        if (baseADInfo != null) {
            startTime = baseADInfo.getStartTime();
            if (baseADInfo.hasStartTime() && startTime <= System.currentTimeMillis()) {
                // 5 * 365 * 24 * 3600 still fits in an int; multiplying by 1000L makes the product
                // long, 157,680,000,000 ms.
                if (startTime >= 5 * 365 * 24 * 3600 *
                        1000L) {//这里相当于认为服务器返回的曝光时间只有两个格式:服务器时间时间或者启动的时间,否则是脏数据
                    // Shifts by the current gap between the two clocks. For example: wall time
                    // 1,000,000,000,000, start 999,999,990,000 (10 s ago) and elapsed time 50,000
                    // give 40,000.
                    return startTime - System.currentTimeMillis() + SystemClock.elapsedRealtime(); //将时间转化为按开机的时间算
                }
                if (startTime <= SystemClock.elapsedRealtime()) {
                    return startTime;
                }
            }
        }

        return SystemClock.elapsedRealtime();
    }

    /**
     * Pair 第一个参数为JSONArray, 代表服务端的返回的广告信息列表
     * Pair 第二个参数为Pair, 第一个参数为广告数据错误码, 第二个参数为客户端错误码
     */
    public static Pair<JSONArray, Pair<Integer, Integer>> parseAdArray(JSONObject data, String posId, AdRequestContext adRequestContext, boolean lurCustomClose) {
        // Walks from the top-level error code down to the ad list for posId and stops at the first
        // failure. Each failure is reported through ErrorReporter and returns a null array with an
        // ad error code and a client code from 2001 to 2005 naming the failed step. Success
        // returns the array with 2000, 2000.
        Pair<JSONArray, Pair<Integer, Integer>> result = null;
        int errCode = data.optInt(StringDecoder2.dbHelper(new byte[]{}, 248));

        // The top-level code is reported as-is but returned as 5004.
        if (errCode != 0) {
            ErrorReporter.reportError(adRequestContext, errCode, lurCustomClose);
            result = new Pair<JSONArray, Pair<Integer, Integer>>(null,
                    new Pair<Integer, Integer>(5004, 2001));
            return result;
        }

        JSONObject ads = data.optJSONObject(StringDecoder2.dbHelper(new byte[]{}, 143));
        if (ads == null) {
            ErrorReporter.reportError(adRequestContext, 5004, lurCustomClose);
            result = new Pair<JSONArray, Pair<Integer, Integer>>(null,
                    new Pair<Integer, Integer>(5004, 2002));
            return result;
        }

        JSONObject ad = ads.optJSONObject(posId);
        if (ad == null) {
            ErrorReporter.reportError(adRequestContext, 5004, lurCustomClose);
            result =
                    new Pair<JSONArray, Pair<Integer, Integer>>(null,
                            new Pair<Integer, Integer>(5004,
                            2003));
            return result;
        }

        // Only this per-placement error code is passed back unchanged as the first element.
        errCode = ad.optInt(StringDecryptorB.cacheMap(new byte[]{}, 189));
        if (errCode != 0) {
            ErrorReporter.reportError(adRequestContext, errCode, lurCustomClose);
            result =
                    new Pair<JSONArray, Pair<Integer, Integer>>(null,
                            new Pair<Integer, Integer>(errCode, 2004));
            return result;
        }

        JSONArray array = ad.optJSONArray(StringDecoder2.dbHelper(new byte[]{}, 30));
        // An empty array fails like a missing one; it is reported as 5025 but returned as 5004.
        if (array == null || array.length() <= 0) {
            ErrorReporter.reportError(adRequestContext, 5025, lurCustomClose);
            result =
                    new Pair<JSONArray, Pair<Integer, Integer>>(null,
                            new Pair<Integer, Integer>(5004,
                            2005));
            return result;
        }

        result =
                new Pair<JSONArray, Pair<Integer, Integer>>(array, new Pair<Integer, Integer>(
                        2000, 2000));
        return result;
    }


    /**
     * 过滤广告，并上报被过滤的广告
     */
    public static List<JSONObject> filterAds(JSONArray adArray, @NonNull LoadAdParams filterRequest,
                                             String posId) {
        // Passes null for installFlag, so no per-ad flags are written.
        return filterAds(adArray, filterRequest, posId, null);
    }

    /**
     * 过滤广告
     */
    public static List<JSONObject> filterAds(JSONArray adArray, @NonNull LoadAdParams filterRequest,
                                             String posId, boolean[] installFlag) {
        // Keeps surviving ads in input order. Ads that are neither app, type-25 nor type-1000 pass
        // straight through, as do type-1000 ads without the nested package field. The rest are
        // dropped when installed with action value 1 or not installed with action value 2.
        List<JSONObject> filteredAds = new ArrayList<JSONObject>();
        // Collects the report parameters of every dropped ad; it is sent only when every ad was
        // dropped.
        JSONArray jsonArray = new JSONArray();


        if (adArray != null) {
            // When installFlag is given it must match adArray in length. A mismatch logs an error
            // and returns an empty list without filtering, reporting or flushing.
            if (installFlag != null && adArray.length() != installFlag.length) {
                Logger.error(StringDecoder2.dbHelper(new byte[]{}, 132));
                return filteredAds;
            }
            Logger.debug(StringDecryptorB.cacheMap(new byte[]{}, 138) + adArray.length(), new Object[0]);
            // Task URLs are queued here and sent together by flush() after the loop.
            TaskBatcher taskBatcher = new TaskBatcher();//批量过滤上报器
            Context context = GDTADManager.getInstance().getAppContext();

            for (int i = 0; i < adArray.length(); i++) {
                boolean isFiltered = false;
                JSONObject ad = adArray.optJSONObject(i);
                boolean isApp = AppInfoParser.isAppAd(ad);
                boolean is25Ad = isTypeTwentyFive(ad);
                boolean is1000Ad = isTypeThousand(ad);
                if (!isApp && !is25Ad && !is1000Ad) {
                    filteredAds.add(ad);
                    if (installFlag != null){
                        installFlag[i] = false;
                    }
                    continue;
                }//非APP、25/1000，直接放过
                String packageName = null;
                boolean isAppInstalled = false;
                // App ads are checked with their own package, type-25 ads with a fixed package and
                // type-1000 ads with a nested field.
                if (isApp) {
                    packageName = AppInfoParser.getPackageName(ad);
                    isAppInstalled = com.qq.e.comm.plugin.apkmanager.install.AppInstallChecker.isInstalled(context, packageName);
                } else {
                    if (is25Ad) {
                        packageName = StringDecryptorB.cacheMap(new byte[]{}, 136);// 25类型广告使用固定的包名
                    } else if (is1000Ad) {
                        JSONObject nestedJson = ad.optJSONObject(StringDecoder2.dbHelper(new byte[]{}, 4));//1000类型读取内嵌字段
                        if (nestedJson != null) {
                            packageName = nestedJson.optString(StringDecoder2.dbHelper(new byte[]{}, 163));
                        }
                        if (TextUtils.isEmpty(packageName)) { // 1000类型内嵌字段为空则放过
                            filteredAds.add(ad);
                            if (installFlag != null){
                                installFlag[i] = false;
                            }
                            continue;
                        }

                    }
                    isAppInstalled =
                            com.qq.e.comm.plugin.apkmanager.install.AppInstallChecker.isInstalled(context, packageName);
                }

                // A missing action value reads as 0, which keeps the ad.
                int actionAfterInstalled =
                        ad.optInt(StringDecoder2.dbHelper(new byte[]{}, 27));
                // Any exception in this block is only logged, so one bad ad does not stop the
                // loop. Work already done for that ad, such as a queued task URL, is kept.
                try {
                    if (isAppInstalled && 1 ==
                            actionAfterInstalled) { //已安装且动作值为1，过滤掉并执行任务链
                        isFiltered = true;
                        String taskUrl = ad.optString(StringDecoder2.dbHelper(new byte[]{}, 51));
                        // The second argument tells the batcher which case queued the URL: 2 for
                        // installed, 1 for not installed, 3 for the splash URLs below.
                        taskBatcher.add(taskUrl, 2);
                    } else if (!isAppInstalled &&
                            2 ==
                                    actionAfterInstalled) {//未安装且动作值为2，过滤掉并执行任务链
                        isFiltered = true;
                        String taskUrl = ad.optString(StringDecoder2.dbHelper(new byte[]{99, 15}, 5));
                        taskBatcher.add(taskUrl, 1);
                    } else {
                        filteredAds.add(ad);
                    }


                    // Dropped ads get true and kept ads false, so the caller can line the flags up
                    // with adArray indices.
                    if (installFlag != null){
                        installFlag[i] = isFiltered;
                    }

                    if (!isFiltered) {
                        continue;
                    }
                    // Only dropped ads reach here. The install time is reported, then event 100202
                    // carries the action value. When the request has an ad type, a second event
                    // 100212 carries that type's value.
                    InstallTimeReporter.reportInstall(context, packageName, null, posId);
                    JsonParams reportParam = new JsonParams();
                    reportParam.put(StringDecoder2.dbHelper(new byte[]{}, 140), packageName);
                    reportParam.put(StringDecryptorB.cacheMap(new byte[]{}, 187), "" + System.currentTimeMillis());
                    reportParam.put(StringDecryptorB.cacheMap(new byte[]{}, 14),
                            isAppInstalled ? StringDecoder2.dbHelper(new byte[]{}, 205)
                                    : StringDecoder2.dbHelper(new byte[]{}, 38));
                    reportParam.put(StringDecryptorB.cacheMap(new byte[]{}, 223), posId);
                    reportParam.put(StringDecoder2.dbHelper(new byte[]{}, 32), RequestTypeUtil.getType(filterRequest));
                    jsonArray.put(reportParam);
                    AdRequestContext adRequestContext = new AdRequestContext();
                    adRequestContext.setPlacementId(filterRequest.getPlacementId());
                    adRequestContext.setAdType(filterRequest.getAdType());
                    adRequestContext.setExtraInfo(ad.optString(StringDecoder2.dbHelper(new byte[]{}, 40)));
                    adRequestContext.setAdJson(ad);
                    ReportManager.reportEvent(100202, adRequestContext, actionAfterInstalled, reportParam);
                    if (filterRequest.getAdType() != null) {
                        ReportManager.reportEvent(100212, adRequestContext,
                                filterRequest.getAdType().getValue(), reportParam);
                    }
                } catch (Exception e) {
                    Logger.debug(StringDecoder2.dbHelper(new byte[]{}, 52) + e.getMessage(), new Object[0]);
                }
            }
            int adSize = filteredAds.size();
            // For splash requests, each kept ad after the first whose checked field is empty has
            // its URL queued with kind 3. The first kept ad is never queued here.
            if ((filterRequest.getAdType() == AdType.SPLASH) && adSize > 1) {
                for (int i = 1; i < adSize; i++) {
                    JSONObject ad = filteredAds.get(i);
                    if (!TextUtils.isEmpty(ad.optString(StringDecoder2.dbHelper(new byte[]{}, 123)))) {
                        continue;
                    }
                    String cmUrl = ad.optString(StringDecryptorB.cacheMap(new byte[]{}, 3));
                    taskBatcher.add(cmUrl, 3);
                }
            }
            // Sends everything queued above in one go; nothing is flushed when adArray is null.
            taskBatcher.flush();
        }

        // Fires only when there were ads to filter and none survived. The collected drop reports
        // go out at once as event 100222 with the ad type value.
        if (adArray != null && adArray.length() > 0 && filteredAds.size() == 0 && filterRequest.getAdType() != null) {// 如果客户端有请求广告，但是过滤后为0，则表明全被过滤了
            JsonParams filterParams = new JsonParams();
            filterParams.put(StringDecryptorB.cacheMap(new byte[]{}, 124), jsonArray);
            AdRequestContext adRequestContext =
                    new AdRequestContext().setPlacementId(filterRequest.getPlacementId());
            ReportManager.reportEventImmediately(100222, adRequestContext,
                    filterRequest.getAdType().getValue(), filterParams);
        }
        Logger.debug(StringDecryptorB.cacheMap(new byte[]{}, 39) + filteredAds.size(), new Object[0]);
        return filteredAds;
    }

    /**
     * 检查包可见性,主要是针对安卓11的;
     *
     * @param context
     */
    public static void checkPackageVisibility(Context context) {
        // Acts only on Android 11 (API 30) or above and only when the app also targets 30 or
        // above. There, a missing declaration found by hasPermission is logged and reported as
        // event 1130005.
        if (context == null) {
            return;
        }
        int targetSDK = context.getApplicationInfo().targetSdkVersion;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && targetSDK >= Build.VERSION_CODES.R) {
            if (!hasPermission(context)) {
                Logger.debug(StringDecryptorB.cacheMap(new byte[]{}, 229), new Object[0]);
                ReportManager.reportSimpleEvent(1130005, null);
            }
        }
    }

    /**
     * 开关打开时，缓存广告中的字段
     *
     * @param jsonAd
     * @param appContext
     * @throws JSONException
     */
    public static void reportAdEvent(JSONObject jsonAd, Context appContext)
            throws JSONException {
        // Does nothing unless the ad has a non-empty value in the checked field and a context is
        // given. Even then, the ad field is saved only when the remote setting is 1 (default 0),
        // overwriting any earlier saved value.
        if (jsonAd == null || TextUtils.isEmpty(
                jsonAd.optString(StringDecoder2.dbHelper(new byte[]{}, 123))) || appContext == null) {
            return;
        }

        if (GDTADManager.getInstance().getSM().getInteger(StringDecryptorB.cacheMap(new byte[]{}, 137), 0) == 1) {
            SharedPrefsUtil.putString(StringDecryptorB.cacheMap(new byte[]{}, 14),
                    jsonAd.optString(StringDecoder2.dbHelper(new byte[]{}, 239)));
        }
    }

    private static boolean isTypeThree(int t) {
        return 3 == t;
    }

    private static boolean isTypeFortySix(int t) {
        return 46 == t;
    }

    /**
     * True only for app ads whose ApkStatusManager status is 1; adInfo must not be null.
     */
    public static boolean isApkInstalled(Context context, BaseAdInfo adInfo) {
        boolean installed = false;
        if (adInfo.isAppAd()) {
            String pkg = adInfo.getAppInfo().getPackageName();
            installed = 1 == com.qq.e.comm.plugin.apkmanager.status.ApkStatusManager.getInstance().getInstallStatus(context, pkg);
        }
        return installed;
    }

    public static boolean isTypeTwentyFive(JSONObject ad) {
        // A missing type reads as 0, so a null ad or one without the field is not type 25.
        return ad != null && ad.optInt(StringDecryptorB.cacheMap(new byte[]{}, 33)) == 25;
    }

    /**
     * 开关打开时，返回缓存的配置值
     */
    public static String getConfigValue(Context context) {
        // Returns null when the context is null or the remote setting is not 1. Otherwise it
        // returns the stored string, or an empty string if nothing was saved.
        if (context != null && GDTADManager.getInstance().getSM()
                .getInteger(StringDecryptorB.cacheMap(new byte[]{}, 180), 0) == 1) {
            String configValue =
                    SharedPrefsUtil.getString(StringDecoder2.dbHelper(new byte[]{}, 248), "");
            return configValue;
        }
        return null;
    }

    public static boolean isTypeThousand(JSONObject ad) {
        return ad != null && ad.optInt(StringDecoder2.dbHelper(new byte[]{}, 44)) == 1000;
    }

    /**
     * 检查应用是否声明了指定权限，结果会被缓存
     */
    public static boolean hasPermission(Context context) {
        // Uses double-checked locking: the first caller with a context scans the app's requested
        // permissions under the class lock and caches the answer. Later callers read
        // permissionDeclared without locking and any other context is ignored. The cache is set to
        // false before the scan, so a lookup failure or a null list leaves it false for good. A
        // null context returns false and leaves the cache untouched.
        boolean declared = false;
        if (context != null) {
            if (permissionDeclared == null) {
                synchronized (AdDeliveryUtil.class) {
                    if (permissionDeclared == null) { //双重检查
                        permissionDeclared = false;
                        String pName = context.getPackageName();
                        try {
                            String[] requestedPermissions =
                                    context.getPackageManager().getPackageInfo(pName, PackageManager.GET_PERMISSIONS).requestedPermissions;
                            if (requestedPermissions != null) {
                                for (String p : requestedPermissions) {
                                    if (StringDecoder2.dbHelper(new byte[]{}, 211).equals(p)) {
                                        permissionDeclared = true;
                                        break;
                                    }
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                    }
                }
            }
            declared = permissionDeclared;
        }
        return declared;
    }

    /**
     * 是否是3类型广告
     */
    public static boolean isTypeThreeAd(BaseAdInfo ad) {
        return ad == null ? false : isTypeThree(ad.getProductType());
    }

    public static boolean isTypeFortySixAd(BaseAdInfo ad) {
        return ad == null ? false : isTypeFortySix(ad.getInteractionType());
    }

    @Deprecated
    public static boolean isTypeThreeJson(JSONObject ad) {
        return ad == null ? false : isTypeThree(ad.optInt(StringDecryptorB.cacheMap(new byte[]{}, 186)));
    }


    /**
     * True when the product type is 3 or the interaction type is 46; a null ad gives false.
     */
    public static boolean isInstallAd(BaseAdInfo ad) {
        return ad != null && (isTypeThreeAd(ad) || isTypeFortySixAd(ad));
    }

    @Deprecated
    public static boolean isTypeFortySixJson(JSONObject ad) {
        return ad == null ? false :
                isTypeFortySix(ad.optInt(StringDecryptorB.cacheMap(new byte[]{}, 170)));
    }

    /**
     * 是否为3或46类型广告
     */
    @Deprecated
    public static boolean isInstallJson(JSONObject ad) {
        // JSON counterpart of isInstallAd, reading both types from fields of the ad JSON; a
        // missing field reads as 0.
        return isTypeFortySixJson(ad) || isTypeThreeJson(ad);
    }

}
