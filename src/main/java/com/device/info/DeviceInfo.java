package com.device.info;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import ad.sdk.bridge.AdTracker;
import com.vivo.unionsdk.utils.DeviceInfoHelper;
import app.config.asset.MMKVStore;

/** Device and app facts, store links and a few conversions used across the app. */
public final class DeviceInfo {
    /** Extra facts attached to the tracking callback (key=value). */
    private static final Map<String, String> extras = new LinkedHashMap<>();
    private static Activity activity;
    private static String channel;

    private static Context context() {
        return AdTracker.getInstance().getContext();
    }

    public static void init(Activity host) {
        activity = host;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The channel the app came from (the installing store's package), read once. */
    public static String getCachedId() {
        if (channel == null) {
            String installer = null;
            try {
                installer = context().getPackageManager().getInstallerPackageName(context().getPackageName());
            } catch (Exception ignored) {
            }
            channel = installer == null ? "" : installer;
        }
        return channel;
    }

    public static String getChannelName() {
        return getCachedId();
    }

    public static String getFlavor() {
        return getCachedId();
    }

    public static String getAppName() {
        ApplicationInfo info = context().getApplicationInfo();
        return String.valueOf(context().getPackageManager().getApplicationLabel(info));
    }

    public static String getAppPackageName() {
        return context().getPackageName();
    }

    public static String getBottomText() {
        return getAppName();
    }

    public static String getInfo() {
        return getBrand() + " " + getModel() + " " + Build.VERSION.RELEASE + " " + getAppPackageName();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    @SuppressLint("HardwareIds")
    public static String getSerial() {
        try {
            return Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            return Build.UNKNOWN;
        }
    }

    public static String getStoredSerial() {
        return getSerial();
    }

    public static String getSystemProperty(String name) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, name);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** When the device booted, in wall-clock milliseconds. */
    public static long getBootTimeOffset() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /** A random id made once and kept in the store. */
    public static String getOrCreateUuid2() {
        String uuid = MMKVStore.getString("device_uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            MMKVStore.putString("device_uuid", uuid);
        }
        return uuid;
    }

    public static String getStoredUuid() {
        return getOrCreateUuid2();
    }

    public static String getCachedToken() {
        return MMKVStore.getString("device_token", "");
    }

    public static String getStoredName2() {
        return getAppName();
    }

    /** The advertising id (OAID), "" while it is not known. */
    public static String getOaid() {
        String oaid = DeviceInfoHelper.getOaid();
        return oaid == null ? "" : oaid;
    }

    public static void putExtraInfo(String key, String value) {
        extras.put(key, value);
    }

    public static String getStoredKeyValue() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : extras.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** Asks the id service for the device's ids, which come later. */
    public static void startDelayedCheck() {
        DeviceInfoHelper.requestIds(context(), null);
    }

    public static String getMapValue(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : value.toString();
    }

    public static String formatTime(long time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
        } catch (IllegalArgumentException e) {
            return String.valueOf(time);
        }
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /** Opens the app's page in the app store; false when no store takes it. */
    public static boolean openUrlInApp(String packageName) {
        return openStoreLink(activity, packageName);
    }

    public static boolean openStoreLink(Activity host, String packageName) {
        return start(host, Uri.parse("market://details?id=" + packageName));
    }

    /** Opens url in a browser; false when nothing takes it. */
    public static boolean openUri(String url) {
        return !TextUtils.isEmpty(url) && start(activity, Uri.parse(url));
    }

    private static boolean start(Activity host, Uri uri) {
        Context ctx = host != null ? host : context();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (host == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ctx.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
