package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.os.Build;

import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.device.AppSignatureHelper;
import com.vivo.mobilead.antifraud.device.CellInfoProvider;
import com.vivo.mobilead.antifraud.device.EnvironmentDetector;
import com.vivo.mobilead.antifraud.device.ReflectInfo;
import com.vivo.mobilead.antifraud.device.SensorInfo;
import com.vivo.mobilead.antifraud.device.StickyBroadcastInfo;
import com.vivo.mobilead.antifraud.device.UidResolver;
import com.vivo.mobilead.antifraud.device.identifier.IdentifierManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.Callable;

/**
 * Puts the device fingerprint together: the local ids, and (unless the server turned collection off)
 * the app's signature, sensors, battery, build fields, cell, environment, vendor id and uid.
 */
public class DeviceIdResolver {
    /** Keep the value for {@link #getValue()}. */
    public static final int FLAG_CACHE = 1;
    /** Collection is off: only the local ids. */
    public static final int FLAG_DISABLED = 2;
    private static final DeviceIdResolver INSTANCE = new DeviceIdResolver();
    private volatile String cached = "";

    public static DeviceIdResolver getInstance() {
        return INSTANCE;
    }

    /** The value last kept, "" before one was. */
    public String getValue() {
        return cached;
    }

    public String getValue(int flags) {
        JSONObject json = new JSONObject();
        IdCallback ids = new IdCallback();
        try {
            DeviceIdStorage.getInstance().fillIdentifiers(ids);
        } catch (Exception e) {
            ids.setFallbackId(DeviceIdStorage.getInstance().getFallbackValue());
        }
        put(json, "localId", ids.fallbackId);
        put(json, "packageKeyId", ids.packageKeyId);
        put(json, "fileId", ids.fileId);
        Context context = AppContextHolder.context;
        if ((flags & FLAG_DISABLED) == 0 && context != null) {
            put(json, "package", () -> AppSignatureHelper.getHostPackageName());
            put(json, "version", () -> AppSignatureHelper.getVersionName());
            put(json, "debuggable", () -> AppSignatureHelper.isDebuggable());
            put(json, "targetSdk", () -> AppSignatureHelper.getTargetSdkVersion());
            put(json, "signature", () -> new JSONObject(AppSignatureHelper.getSignatureInfo()));
            put(json, "sensors", () -> new JSONArray(SensorInfo.getSensors()));
            put(json, "battery", () -> new JSONObject(StickyBroadcastInfo.getStickyExtras()));
            put(json, "build", () -> new JSONObject(ReflectInfo.getReflectInfo(false)));
            put(json, "cell", () -> new JSONObject(new CellInfoProvider().getCellInfoMap()));
            put(json, "cellId", () -> new CellInfoProvider().getIdentifier());
            put(json, "environment", () -> EnvironmentDetector.describeDevice(Build.MANUFACTURER, Build.MODEL));
            put(json, "vendorId", () -> new IdentifierManager(context).getDeviceId());
            put(json, "uid", () -> {
                UidResolver.fetchUid(ids);
                return ids.loadedId;
            });
        }
        String value = json.toString();
        if ((flags & FLAG_CACHE) != 0) {
            cached = value;
        }
        return value;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value == null ? "" : value);
        } catch (Exception ignored) {
            // keys are never null
        }
    }

    /** One collector's value; a collector that fails leaves its field out, not the others. */
    private static void put(JSONObject json, String key, Callable<Object> collector) {
        try {
            put(json, key, collector.call());
        } catch (Throwable ignored) {
            // this signal is missing on this device
        }
    }
}
