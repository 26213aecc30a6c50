package com.tencent.ams.a.a.c;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/** The device parameters a monitoring URL can carry. */
public class DeviceParams {
    public static Map<String, String> get(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("OS", "0");
        map.put("OSVS", Build.VERSION.RELEASE);
        map.put("TERM", Build.MODEL);
        map.put("PKG", context.getPackageName());
        return map;
    }

    /** The parameters of one company: its name and id. */
    public static Map<String, String> getCompanyParams(Context context, String company, String id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("COMPANY", company);
        map.put("CID", id == null ? "" : id);
        return map;
    }
}
