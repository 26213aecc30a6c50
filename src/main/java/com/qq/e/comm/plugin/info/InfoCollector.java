package com.qq.e.comm.plugin.info;

import android.content.Context;
import android.os.Build;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.util.AppInfoUtil;
import com.qq.e.comm.plugin.util.AppSignatureUtil;
import com.qq.e.comm.plugin.util.DeviceInfoUtil;
import com.qq.e.comm.plugin.util.E;
import com.qq.e.comm.plugin.util.InstalledPluginVersions;
import com.qq.e.comm.plugin.util.NetworkUtil;
import com.qq.e.comm.plugin.util.WifiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/** Device and app facts sent with ad requests and bid tokens, from the plugin's probes. */
public class InfoCollector {
    public static JSONObject collect() {
        Context context = GDTADManager.getInstance().getAppContext();
        JSONObject json = new JSONObject();
        try {
            json.put("brand", Build.MANUFACTURER).put("model", Build.MODEL).put("os", Build.VERSION.SDK_INT)
                    .put("osName", E.a()).put("carrier", DeviceInfoUtil.getNetworkType(context))
                    .put("conn", GDTADManager.getInstance().getDeviceStatus().getNetworkType().getConnValue())
                    .put("mobile", NetworkUtil.getNetworkTypeName()).put("ssid", WifiHelper.getSsid(context))
                    .put("ip", DeviceInfoUtil.getIpAddress()).put("mem", DeviceInfoUtil.getTotalMemoryMb(context))
                    .put("sys", AppInfoUtil.isSystemApp(context)).put("sign", AppSignatureUtil.getSignatureHash(context))
                    .put("plugins", InstalledPluginVersions.getInstalledVersions());
        } catch (JSONException ignored) {
        }
        return json;
    }
}
