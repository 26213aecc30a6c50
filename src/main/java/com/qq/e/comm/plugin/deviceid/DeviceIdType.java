package com.qq.e.comm.plugin.deviceid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.deviceid.provider.AllIdProvider;
import com.qq.e.comm.plugin.util.ThreadPools;

/** The device ids the plugin reads, each with its provider; ids are read only with the host's consent. */
public enum DeviceIdType {
    AAID(new DeviceIdProvider() {
        @Override
        public String getId(Context context) {
            if (!Boolean.TRUE.equals(GlobalSetting.getAgreeReadAndroidId())) {
                return "";
            }
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        }
    }),
    IMEI(new DeviceIdProvider() {
        @SuppressLint({"MissingPermission", "HardwareIds"})
        @Override
        public String getId(Context context) {
            if (!Boolean.TRUE.equals(GlobalSetting.getAgreeReadDeviceId())) {
                return "";
            }
            try {
                String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                return id == null ? "" : id;
            } catch (RuntimeException e) {
                return "";
            }
        }
    }),
    ALLID(new AllIdProvider());

    private final DeviceIdProvider provider;

    DeviceIdType(DeviceIdProvider provider) {
        this.provider = provider;
    }

    public DeviceIdProvider getProvider() {
        return provider;
    }

    /** Reads the id once on the pool, so that a slow source is ready before the first request. */
    public void prepare(final Context context) {
        ThreadPools.cachedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                provider.getId(context);
            }
        });
    }
}
