/*
 * Gathers process details and login fields for ad requests. The two builders copy four login
 * values from either LoadAdParams or AdLoginInfo into a JsonParams and return null for null input.
 * getProcessName finds the current process's name by matching its pid in the ActivityManager's
 * running-process list, and buildDebugInfo and isMainProcess both depend on it.
 */
package com.qq.e.comm.plugin.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.ad.AdLoginInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ServiceLocator.internal.strings.codec.decoder.StringDecoder2;
import ServiceLocator.internal.strings.codec.decoder.StringDecryptorB;

public class SdkDeviceInfo {
    public static int getOne() {
        return 1;
    }

    public static JsonParams buildLoginParams(LoadAdParams loadAdParams) {
        // Null input yields null rather than an empty JsonParams, so callers must check before
        // using the result.
        return (loadAdParams == null) ? null : new JsonParams()
                .put(StringDecoder2.dbHelper(new byte[]{}, 43), loadAdParams.getLoginAppId())
                .put(StringDecoder2.dbHelper(new byte[]{49, 69}, 93), loadAdParams.getLoginType())
                .put(StringDecryptorB.cacheMap(new byte[]{}, 191), loadAdParams.getLoginOpenid())
                .put(StringDecoder2.dbHelper(new byte[]{-109, -6}, 246), loadAdParams.getExtraInfo());
    }

    public static JsonParams buildAdInfoParams(AdLoginInfo loginInfo) {
        return loginInfo == null ? null : new JsonParams()
                .put(StringDecoder2.dbHelper(new byte[]{1, 96}, 109), loginInfo.getLoginAppId())
                .put(StringDecoder2.dbHelper(new byte[]{8, 124}, 100), loginInfo.getLoginType())
                .put(StringDecryptorB.cacheMap(new byte[]{}, 106), loginInfo.getLoginOpenId())
                .put(StringDecoder2.dbHelper(new byte[]{44, 69}, 73), loginInfo.getExtraInfo());
    }

    /**
     * If the process list is null or holds no entry with this pid, a fixed fallback string is
     * returned rather than null.
     */
    public static String getProcessName(Context context) {
        int pid = Process.myPid();
        // context must be non-null and this service lookup must yield an ActivityManager, or this
        // line throws.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(StringDecryptorB.cacheMap(new byte[]{}, 225));
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager
                .getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return StringDecryptorB.cacheMap(new byte[]{}, 201);
    }

    public static JSONObject buildDebugInfo(Context context, Object o) {
        JSONObject json = new JSONObject();
        try {
            // A JSONException from any put stops the filling, and the fields added before it are
            // still returned.
            json.put(StringDecryptorB.cacheMap(new byte[]{}, 231), Process.myPid());
            json.put(StringDecryptorB.cacheMap(new byte[]{}, 59), getProcessName(context));
            json.put(StringDecryptorB.cacheMap(new byte[]{}, 6), Thread.currentThread().getId());
            json.put(StringDecryptorB.cacheMap(new byte[]{}, 144), Thread.currentThread().getName());
            // The object is recorded only through its hashCode, and only when one is given.
            if (o != null) {
                json.put(StringDecoder2.dbHelper(new byte[]{-103, -15}, 246), o.hashCode());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Android names an app's default process after its package, so only a process whose name
     * equals the package name counts as main; the fallback name from getProcessName makes this
     * false unless it happens to equal the package name.
     */
    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(context.getApplicationContext().getPackageName(),
                SdkDeviceInfo.getProcessName(context));
    }
}
