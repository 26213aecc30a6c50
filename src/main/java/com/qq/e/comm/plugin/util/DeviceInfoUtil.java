/*
 * Collects device and runtime facts for callers: free external storage, screen size, memory, IP
 * address, carrier grouping, battery intent extras, screen and lock state, and whether the app is
 * in the foreground. Most methods take a Context or fetch the application context from
 * GDTADManager and return a fallback value (0, false, null or a decoded default) when a service or
 * input is missing. Foreground detection chains several private checks, falling back from one to
 * the next when a check throws. The only shared state is a lazily computed blocked-device flag
 * that is cached for the life of the process.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.qq.e.comm.managers.GDTADManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import textguard.strings.codec.runtime.support.StringDecoder2;
import textguard.strings.codec.runtime.support.StringDecryptorB;

public class DeviceInfoUtil {
    /**
     * Null until isBlockedDevice first runs; after that it holds the cached verdict, and later
     * calls never recompute it.
     */
    private static Boolean lowEndDeviceCache;

    public static long getAvailableExternalStorageSize() {
        long res = 0L;

        // Only reads sizes when the storage state equals the decoded expected state; otherwise the
        // result stays 0.
        if (StringDecoder2.decode(new byte[]{}, 172).equals(Environment.getExternalStorageState())) {
            File path = Environment.getExternalStorageDirectory();
            if (path != null && path.exists()) {
                StatFs statFs = null;
                try {
                    statFs = new StatFs(path.getPath());
                    // Both factors are widened to long before multiplying, so 4096-byte blocks ×
                    // 1,000,000 free blocks gives 4,096,000,000 without int overflow; any
                    // exception from StatFs leaves the result at 0.
                    res = (long) statFs.getBlockSize() * (long) statFs.getAvailableBlocks();
                } catch (Exception e) {
                }
            }
        }

        return res;
    }

    private static String readFileContent(String filePath) throws IOException {
        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), StandardCharsets.UTF_8));
            String line = reader.readLine();
            // The separator starts empty and is set only after the first line, so it appears
            // between lines and never before the first; an empty file yields "".
            String newLine = "";
            while (line != null) {
                sb.append(newLine).append(line);
                newLine = StringDecryptorB.decode(new byte[]{}, 157);
                line = reader.readLine();
            }

            String content = sb.toString();
            return content;
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    private static boolean isForegroundByCgroup(int pid) throws IOException {

        String content = readFileContent(String.format(StringDecryptorB.decode(new byte[]{}, 111), pid));

        Logger.debugWithTag(StringDecryptorB.decode(new byte[]{}, 56), StringDecoder2.decode(new byte[]{}, 26), content);

        // Empty content is treated as unreadable and thrown as IOException so isAppForeground can
        // move on to its process-list fallback; content containing either decoded marker means
        // background, anything else means foreground.
        if (!TextUtils.isEmpty(content)) {
            if (content.contains(StringDecryptorB.decode(new byte[]{}, 122)) || content.contains(StringDecoder2.decode(new byte[]{}, 223))) {
                return false;
            }
        } else {
            throw new IOException(StringDecryptorB.decode(new byte[]{}, 78));
        }

        return true;
    }

    private static boolean isAppForegroundByProcesses(Context context) {
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(StringDecryptorB.decode(new byte[]{}, 67));
            // A null or empty process list gives false.
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            if (runningApps != null && !runningApps.isEmpty()) {
                String packageName = context.getPackageName();
                for (ActivityManager.RunningAppProcessInfo app : runningApps) {
                    // Only a process whose name exactly equals the package name counts, so an app
                    // process with a suffixed name is not matched even if it is foreground.
                    if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && packageName.equals(app.processName)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static boolean isIntentExtraTwoOrFive(Intent intent) {
        if (intent != null) {
            // A missing extra reads as -1 and so returns false.
            int status = intent.getIntExtra(StringDecoder2.decode(new byte[]{}, 53), -1);
            if (status == 2 || status == 5) {
                return true;
            }
        }

        return false;
    }

    public static Pair<Integer, Integer> getScreenSize() {
        Context context = GDTADManager.getInstance().getAppContext();
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 85));
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
        int h = metrics.heightPixels;
        int w = metrics.widthPixels;

        // The pair is (height, width), height first, not the usual width-then-height order.
        return new Pair(h, w);
    }

    private static boolean isProcessStatFlagSet(int pid) throws IOException {

        String content = readFileContent(String.format(StringDecryptorB.decode(new byte[]{}, 143), pid));

        Logger.debugWithTag(StringDecryptorB.decode(new byte[]{}, 217), StringDecoder2.decode(new byte[]{}, 169), content);

        String[] arr = null;
        // Empty content and too few fields both throw IOException, which isAppForeground catches
        // before falling back to the process list.
        if (!TextUtils.isEmpty(content)) {
            arr = content.split(StringDecryptorB.decode(new byte[]{}, 112));
        } else {
            throw new IOException(StringDecoder2.decode(new byte[]{}, 47));
        }

        if (arr != null && arr.length > 40) {

            // Reads the 41st field (index 40); a zero value gives true and any non-zero value
            // gives false.
            int flag = Integer.parseInt(arr[40]);

            if (flag != 0) {
                return false;
            }
        } else {
            throw new IOException(StringDecryptorB.decode(new byte[]{}, 102));
        }

        return true;
    }

    private static boolean isTopActivityOfApp(Context context) throws IllegalStateException {
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(StringDecryptorB.decode(new byte[]{}, 77));
            String packageName = context.getPackageName();

            // Asks for one task only, the front one; a SecurityException from this call is not
            // caught here and propagates to isAppForeground.
            List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
            if (runningTasks != null && !runningTasks.isEmpty()) {
                ComponentName topActivity = runningTasks.get(0).topActivity;
                if (topActivity != null && packageName.equals(topActivity.getPackageName())) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // An empty task list or a null context throws IllegalStateException instead of
                // returning false, so the caller knows this check could not decide and tries
                // another.
                throw new IllegalStateException(StringDecoder2.decode(new byte[]{}, 166));
            }
        } else {
            throw new IllegalStateException(StringDecryptorB.decode(new byte[]{}, 180));
        }
    }

    public static boolean isIntentExtraOneOrTwo(Intent intent) {
        if (intent != null) {
            // Same pattern as isIntentExtraTwoOrFive but accepts 1 or 2; -1 stands for an absent
            // extra.
            int status = intent.getIntExtra(StringDecoder2.decode(new byte[]{}, 109), -1);
            if (status == 2 || status == 1) {
                return true;
            }
        }

        return false;
    }

    public static Intent getBatteryStatusIntent(Context context) {
        Intent ret = null;
        if (context != null) {
            try {
                // Passing a null receiver makes registerReceiver return the current sticky intent
                // for the filter without registering anything; any exception leaves the result
                // null.
                ret = context.registerReceiver(null, new IntentFilter(StringDecoder2.decode(new byte[]{}, 106)));
            } catch (Exception e) {
            }
        }

        return ret;
    }

    @SuppressLint({"MissingPermission"})
    public static String getIpAddress() {
        // This decoded default is returned when no service is available or neither network is
        // connected.
        String ip = StringDecryptorB.decode(new byte[]{}, 14);
        try {
            Context mContext = GDTADManager.getInstance().getAppContext();
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(StringDecoder2.decode(new byte[]{}, 24));
            if (connectivityManager == null) {
                return ip;
            }
            // Mobile is checked before Wi-Fi, so when both report connected the
            // interface-enumeration address wins.
            NetworkInfo activeNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                ip = getHostIpAddress();
                Logger.debug(StringDecryptorB.decode(new byte[]{}, 21) + ip);
            } else if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
                WifiManager wifiManager = (WifiManager) mContext.getSystemService(StringDecoder2.decode(new byte[]{}, 202));
                if (wifiManager == null) {
                    return ip;
                }
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo == null) {
                    return ip;
                }
                ip = DeviceInfoUtil.intToIpString(wifiInfo.getIpAddress());
                Logger.debug(StringDecryptorB.decode(new byte[]{}, 37) + ip);
            }
        } catch (Exception e) {
            // Any exception replaces the result with a separate decoded value, not the initial
            // default.
            ip = StringDecryptorB.decode(new byte[]{}, 45);
            Logger.debug(StringDecoder2.decode(new byte[]{}, 130) + e.getMessage());
        }
        return ip;
    }

    private static String intToIpString(int ip) {
        // The int holds the low byte first: 0x0100A8C0 yields parts 192, 168, 0, 1 in that order,
        // joined by decoded separators; masking with 0xff also strips the sign extension of the
        // arithmetic shift on the top byte.
        return ((ip & 0xff) + StringDecryptorB.decode(new byte[]{}, 212)
                + ((ip >> 8) & 0xff) + StringDecoder2.decode(new byte[]{}, 176)
                + ((ip >> 16) & 0xff) + StringDecoder2.decode(new byte[]{}, 40)
                + (ip >> 24 & 0xff));
    }

    public static int getNetworkType(Context context) {
        String operator = getNetworkOperator(context);
        // TextUtils.isEmpty also covers null; an empty operator, or one that matches none of the
        // decoded codes, gives 0, while each matched group of codes gives 1, 2 or 3.
        if (!TextUtils.isEmpty(operator)) {
            if (operator.equals(StringDecoder2.decode(new byte[]{}, 188)) || operator.equals(StringDecryptorB.decode(new byte[]{}, 187)) || operator.equals(StringDecryptorB.decode(new byte[]{}, 152))
                    || operator.equals(StringDecryptorB.decode(new byte[]{}, 240))) {
                return 1;
            }
            if (operator.equals(StringDecryptorB.decode(new byte[]{}, 141)) || operator.equals(StringDecryptorB.decode(new byte[]{}, 225))) {
                return 2;
            }
            if (operator.equals(StringDecryptorB.decode(new byte[]{}, 74)) || operator.equals(StringDecoder2.decode(new byte[]{}, 99))) {
                return 3;
            }
        }
        return 0;
    }

    private static String getHostIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // Returns the first address found that is neither loopback nor IPv6, scanning
            // interfaces in enumeration order; with none found, or on SocketException, it falls
            // back to a decoded default.
            while (en != null && en.hasMoreElements()) {
                NetworkInterface networkInterface = en.nextElement();
                Enumeration<InetAddress> enumIpAddress = networkInterface.getInetAddresses();
                while (enumIpAddress.hasMoreElements()) {
                    InetAddress mInetAddress = enumIpAddress.nextElement();
                    if (!mInetAddress.isLoopbackAddress() && !(mInetAddress instanceof Inet6Address)) {
                        return mInetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 75).concat(e.toString()));
        }
        return StringDecryptorB.decode(new byte[]{}, 137);
    }

    public static int getTotalMemoryMb(Context context) {
        int memory = 0;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 169));
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // From JELLY_BEAN on this is total RAM; on older releases only available RAM is
            // reported.
            long totalMemory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? memoryInfo.totalMem : memoryInfo.availMem;
            // Bytes to megabytes by integer division: 4,294,967,296 bytes gives 4096.
            memory = (int) (totalMemory / 1024 / 1024);
        }
        return memory;
    }

    public static boolean isBlockedDevice() {
        if (lowEndDeviceCache == null) {
            // Set to false before parsing, so a JSONException leaves false cached and the rules
            // are never parsed again.
            lowEndDeviceCache = false;
            String blockedDeviceRules = GDTADManager.getInstance().getSM().getString(StringDecoder2.decode(new byte[]{}, 234), StringDecoder2.decode(new byte[]{}, 136));
            try {
                JSONObject rulesJson = new JSONObject(blockedDeviceRules);
                // blocked when the SDK level is at or below the configured one, or memory is below the configured limit
                int lowOsVersion = rulesJson.optInt(StringDecoder2.decode(new byte[]{123, 11, 98, 52, 81, 35, 80, 57, 86, 56}, 26));
                // optInt returns 0 for an absent key, and SDK_INT is at least 1, so a missing rule
                // never blocks; a configured 23 blocks a device on SDK 23 or lower.
                lowEndDeviceCache = lowOsVersion >= Build.VERSION.SDK_INT;
                if (!lowEndDeviceCache) {
                    int totalMemory = getTotalMemoryMb(GDTADManager.getInstance().getAppContext());
                    int lowMemory = rulesJson.optInt(StringDecryptorB.decode(new byte[]{}, 44));
                    // Memory is checked only when the SDK rule did not already block: 2900 MB
                    // against a configured 3072 blocks, and an absent key (0) never does.
                    lowEndDeviceCache = totalMemory < lowMemory;
                }
            } catch (JSONException e) {
            }
        }
        return lowEndDeviceCache;
    }

    public static String getNetworkOperator(Context context) {
        // Stays empty when the service is missing or the lookup throws; the exception is logged,
        // not rethrown.
        String operator = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecryptorB.decode(new byte[]{}, 153));
            if (telephonyManager != null) {
                operator = telephonyManager.getNetworkOperator();
            }
        } catch (Exception e) {
            Logger.error(StringDecryptorB.decode(new byte[]{}, 103), e);
        }

        return operator;
    }

    public static boolean isInMainLooperStack() {
        StackTraceElement[] elements = Looper.getMainLooper().getThread().getStackTrace();
        if (elements != null && elements.length > 0) {
            // getStackTrace puts the innermost frame at index 0, so the last element is the
            // outermost frame, where the main thread's stack begins.
            StackTraceElement topElement = elements[elements.length - 1];

            return topElement != null && StringDecoder2.decode(new byte[]{}, 63).equals(topElement.getClassName());
        }
        return false;
    }

    public static boolean isAppForeground(Context context) {
        try {
            // When the task check succeeds its answer is final; only a SecurityException or
            // IllegalStateException sends control to the per-process checks below.
            return isTopActivityOfApp(context);
        } catch (SecurityException e) {
            Logger.debug(StringDecryptorB.decode(new byte[]{}, 75));
        } catch (IllegalStateException e) {
            Logger.error(e.getMessage(), e);
        }

        int pid = android.os.Process.myPid();
        // The existence of this decoded path chooses which per-process check runs; an IOException
        // from either one falls through to the running-process list.
        if (new File(StringDecryptorB.decode(new byte[]{}, 56)).exists()) {
            try {
                return isForegroundByCgroup(pid);
            } catch (IOException e) {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 20));
            }
        } else {
            try {
                return isProcessStatFlagSet(pid);
            } catch (IOException e) {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 180));
            }
        }

        return isAppForegroundByProcesses(context);
    }

    public static boolean isScreenLocked(Context context) {

        if (context != null) {
            KeyguardManager km = (KeyguardManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 252));
            if (km != null) {
                // A null context or a missing KeyguardManager reports not locked.
                return km.inKeyguardRestrictedInputMode();
            }
        }
        return false;
    }

    public static boolean isScreenOff(Context context) {

        boolean isScreenOff = false;
        if (context != null) {
            // From KITKAT_WATCH on, each display's state is checked and any one that is off
            // returns true; older releases ask PowerManager instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {

                DisplayManager dm = (DisplayManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 38));
                if (dm != null) {
                    Display[] displays = null;
                    try {

                        // A failure here leaves displays null, which the null check below turns
                        // into false.
                        displays = dm.getDisplays();
                    } catch (Exception e) {
                    }

                    if (displays != null && displays.length > 0) {

                        for (Display display : displays) {
                            if (display != null && display.getState() == Display.STATE_OFF) {
                                return true;
                            }
                        }
                    }
                }
            } else {

                PowerManager pm = (PowerManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 225));
                if (pm != null) {
                    isScreenOff = !pm.isScreenOn();
                }
            }
        }
        return isScreenOff;
    }
}
