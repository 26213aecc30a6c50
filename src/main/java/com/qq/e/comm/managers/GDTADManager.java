package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.status.DeviceStatus;
import com.qq.e.comm.plugin.util.SdkInitTask;
import com.qq.e.comm.plugin.util.ThreadPools;

/** The SDK core's manager: holds the app context, settings, plugin and device status, and starts the plugin. */
public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private Context appContext;
    private SM sm;
    private PM pm;
    private DeviceStatus deviceStatus;
    private String adActivityClazz;
    private String downLoadClazz;
    private String portraitADActivityClazz;
    private String landscapeADActivityClazz;
    private String rewardvideoPortraitADActivityClazz;
    private String rewardvideoLandscapeADActivityClazz;

    private GDTADManager() {
    }

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /**
     * The SDK's init, once per application: keeps the app context, loads the settings and runs the
     * plugin's start-up on a worker thread.
     */
    public synchronized boolean initWith(Context context, String appId) {
        if (context == null || TextUtils.isEmpty(appId)) {
            return false;
        }
        if (appContext == context.getApplicationContext()) {
            return true;
        }
        appContext = context.getApplicationContext();
        sm = new SM(appContext, appId);
        pm = new PM();
        deviceStatus = new DeviceStatus(appContext);
        ThreadPools.cachedExecutor.execute(new SdkInitTask());
        return true;
    }

    public Context getAppContext() {
        return appContext;
    }

    public SM getSM() {
        return sm;
    }

    public PM getPM() {
        return pm;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public String getADActivityClazz() {
        return adActivityClazz;
    }

    public String getDownLoadClazz() {
        return downLoadClazz;
    }

    public String getPortraitADActivityClazz() {
        return portraitADActivityClazz;
    }

    public String getLandscapeADActivityClazz() {
        return landscapeADActivityClazz;
    }

    public String getRewardvideoPortraitADActivityClazz() {
        return rewardvideoPortraitADActivityClazz;
    }

    public String getRewardvideoLandscapeADActivityClazz() {
        return rewardvideoLandscapeADActivityClazz;
    }
}
