package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The SDK's small device-wide store: config load time, channel, flags per package, ids. */
public class DeviceStore {
    private static DeviceStore instance;
    private final SharedPreferences prefs;

    private DeviceStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_device_store", Context.MODE_PRIVATE);
    }

    public static synchronized DeviceStore getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceStore(context);
        }
        return instance;
    }

    public static DeviceStore from(Context context) {
        return getInstance(context);
    }

    public static DeviceStore get(Context context) {
        return getInstance(context);
    }

    public long getLastLoadTime() {
        return prefs.getLong("lastLoadTime", 0L);
    }

    public void setLastLoadTime(long time) {
        prefs.edit().putLong("lastLoadTime", time).apply();
    }

    public String getChannel() {
        return prefs.getString("channel", null);
    }

    public void setChannel(String channel) {
        prefs.edit().putString("channel", channel).apply();
    }

    public int getChannelState() {
        return prefs.getInt("channelState", 0);
    }

    public void setChannelState(int state) {
        prefs.edit().putInt("channelState", state).apply();
    }

    public void set(String key, boolean enabled) {
        prefs.edit().putBoolean("flag." + key, enabled).apply();
    }

    public boolean isEnabled(String key) {
        return prefs.getBoolean("flag." + key, false);
    }

    public boolean isPackageEnabled(String packageName, boolean defaultValue) {
        return prefs.getBoolean("flag." + packageName, defaultValue);
    }

    /** A random id made once for this device and kept. */
    public String getDeviceId() {
        String id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("deviceId", id).apply();
        }
        return id;
    }

    public String getUuid() {
        return prefs.getString("uuid", null);
    }

    public void setUuid(String uuid) {
        prefs.edit().putString("uuid", uuid).apply();
    }
}
