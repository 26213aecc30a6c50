package com.qq.e.comm.plugin.deviceid.provider;

import android.content.Context;

import com.qq.e.comm.plugin.deviceid.DeviceIdProvider;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;

import org.json.JSONException;
import org.json.JSONObject;

/** All readable device ids together as JSON, collected and saved for the ad requests. */
public class AllIdProvider implements DeviceIdProvider {
    private static final String PREFS = "gdt_ids";

    @Override
    public String getId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(PREFS, "");
    }

    /** Reads the other ids and saves them; unless forced, only when nothing was saved yet. */
    public void collect(Context context, boolean force) {
        if (!force && !getId(context).isEmpty()) {
            return;
        }
        JSONObject ids = new JSONObject();
        try {
            ids.put(DeviceIdType.AAID.name(), DeviceIdType.AAID.getProvider().getId(context));
            ids.put(DeviceIdType.IMEI.name(), DeviceIdType.IMEI.getProvider().getId(context));
        } catch (JSONException ignored) {
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(PREFS, ids.toString()).apply();
    }
}
