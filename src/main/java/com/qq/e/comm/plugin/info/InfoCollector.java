package com.qq.e.comm.plugin.info;

import android.content.Context;
import android.os.Build;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.util.DisplayUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** Device facts sent with a bid token. */
public class InfoCollector {
    public static JSONObject collect() {
        Context context = GDTADManager.getInstance().getAppContext();
        JSONObject json = new JSONObject();
        try {
            json.put("brand", Build.MANUFACTURER).put("model", Build.MODEL).put("os", Build.VERSION.SDK_INT)
                    .put("w", DisplayUtil.getScreenWidth(context)).put("h", DisplayUtil.getScreenHeight(context))
                    .put("conn", GDTADManager.getInstance().getDeviceStatus().getNetworkType().getConnValue());
        } catch (JSONException ignored) {
        }
        return json;
    }
}
