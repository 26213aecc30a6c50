/*
 * Looks up the first install time of packages and reports it as events. collectInstallTimes reads
 * a JSON object from the SM settings that maps ids to package names. It stores each id's time in
 * the shared static map that getInstallTimesJson exposes, and pushes each package with its time
 * onto a stack. reportAllInstalls then drains that stack on a single-thread scheduler, one
 * reportInstallEvent per second, and shuts the scheduler down once the stack is empty.
 * reportInstall and reportInstallEvent can also be called directly for one package, with an
 * optional listener and trace id.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.event.EventReporter;
import com.qq.e.comm.plugin.request.RequestListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import ServiceLocator.runtime.support.text.decode.StringDecoder2;
import ServiceLocator.runtime.support.text.decode.StringDecryptorB;

/**
 * 收集配置中各包名的首次安装时间，并依次提交上报
 */
public class InstallTimeReporter {
    private final static String TAG = StringDecryptorB.cacheMap(new byte[]{}, 180);
    /**
     * Static map from JSON keys to install times, shared by every call. Each collect overwrites
     * entries with the same key and leaves the other entries in place.
     */
    private static final Map<String, Long> installTimes = new HashMap<>();

    /**
     * Returns 0 when the package is not found. reportInstallEvent uses that 0 to choose between
     * its two posId values.
     */
    public static long getFirstInstallTime(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        long installTime = 0L;
        try {
            PackageInfo info = pm.getPackageInfo(pkg, 0);
            // firstInstallTime is in milliseconds since the epoch.
            installTime = info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return installTime;
    }

    public static JSONObject getInstallTimesJson() {
        // Wraps the current map contents in a new JSONObject.
        return new JSONObject(installTimes);
    }

    /**
     * <p>
     * 收集指定包名的安装时间，并保存
     */
    public static void collectInstallTimes(Context context) {
        // The SM string falls back to a default from StringDecryptorB when unset. Text that is not
        // a JSON object throws JSONException, which is logged, and then nothing is reported.
        String pkgJson = GDTADManager.getInstance().getSM().getString(StringDecoder2.dbHelper(new byte[]{}, 4),
                StringDecryptorB.cacheMap(new byte[]{}, 30));
        try {
            JSONObject jsonObject = new JSONObject(pkgJson);
            Iterator<String> iterator = jsonObject.keys();
            // A Stack pops the last pushed pair first, so packages are reported in the reverse of
            // the order their keys were read. With k1 then k2 read, k2's package goes out at
            // second 0 and k1's at second 1.
            final Stack<Pair<String, Long>> pairs = new Stack<>();
            while (iterator.hasNext()) {
                String posId = iterator.next();
                String pkg = jsonObject.optString(posId);
                long time = getFirstInstallTime(context, pkg);
                Logger.log(TAG, StringDecryptorB.cacheMap(new byte[]{}, 227), posId, pkg, time);
                installTimes.put(posId, time);
                pairs.push(new Pair<>(pkg, time));
            }
            // Runs after the loop, so the map is fully filled before any report is scheduled.
            reportAllInstalls(context, pairs);
        } catch (JSONException e) {
            Logger.log(TAG, StringDecoder2.dbHelper(new byte[]{}, 69), e);
        }
    }

    /**
     * 上报指定应用的安装事件
     */
    public static void reportInstall(Context cxt, String pkg, @Nullable RequestListener Listener, @Nullable String traceId) {
        long firstInstallTime = getFirstInstallTime(cxt, pkg);
        reportInstallEvent(cxt, pkg, firstInstallTime, Listener, traceId);
    }

    /**
     * 上报安装事件
     *
     * @param cxt               上下文
     * @param pkg               目标应用包名
     * @param firstInstallTime  指定好精确的安装时间
     * @param Listener          请求监听器
     * @param traceId           交互ID
     */
    public static void reportInstallEvent(Context cxt, String pkg, long firstInstallTime, @Nullable RequestListener Listener, @Nullable String traceId) {
        // A null context or an empty package name returns without reporting or calling the
        // listener.
        if (cxt == null || TextUtils.isEmpty(pkg)) {
            return;
        }
        JSONObject custom = new JSONObject();
        try {
            custom.put(StringDecoder2.dbHelper(new byte[]{}, 246), StringDecoder2.dbHelper(new byte[]{}, 78));
            custom.put(StringDecryptorB.cacheMap(new byte[]{}, 174),
                    com.qq.e.comm.plugin.device.DeviceAttribute.IMEI.getValue(cxt));
            custom.put(StringDecoder2.dbHelper(new byte[]{}, 201), pkg);
            // Both times are sent as strings: the current clock, and the first install time, which
            // is 0 for a package that was not found.
            custom.put(StringDecoder2.dbHelper(new byte[]{}, 241), System.currentTimeMillis() + "");
            custom.put(StringDecryptorB.cacheMap(new byte[]{}, 13), firstInstallTime + "");
            // A firstInstallTime above 0, meaning the package was found, selects the first posId
            // value; otherwise the second is used.
            String posId = firstInstallTime > 0 ? StringDecryptorB.cacheMap(new byte[]{}, 31)
                    : StringDecoder2.dbHelper(new byte[]{}, 161);
            custom.put(StringDecryptorB.cacheMap(new byte[]{}, 49), posId);
            // Sent as event 1006. The listener and traceId may both be null.
            EventReporter.report(1006, custom, Listener, traceId);
        } catch (JSONException e) {
            Logger.log(TAG, StringDecryptorB.cacheMap(new byte[]{}, 134), e);
        }
    }

    /**
     * 开启定时，依次上报指定包名列表中各包名的安装事件
     */
    private static void reportAllInstalls(Context context, final Stack<Pair<String, Long>> pairs) {
        if (pairs != null && !pairs.empty()) {
            // Each call creates a new scheduler. Its thread stops only after a tick finds the
            // stack empty, so n pairs take n reporting ticks, and the shutdown happens on tick
            // n+1, one second later.
            final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if (pairs.empty()) {
                        scheduler.shutdown();
                        return;
                    }
                    Pair<String, Long> pair = pairs.pop();
                    String pkg = pair.first;
                    long time = pair.second;
                    reportInstallEvent(context, pkg, time, null, null);
                }
            }, 0, 1, TimeUnit.SECONDS);
        }
    }
}
