package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.mobilead.manager.AdManager;

/** The active network's type, sent with ad requests. */
public class NetworkTypeHelper {
    private static final NetworkTypeHelper INSTANCE = new NetworkTypeHelper();

    public static NetworkTypeHelper getInstance() {
        return INSTANCE;
    }

    public String getNetworkType(int adType) {
        Context context = AdManager.getInstance().getContext();
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "0" : String.valueOf(info.getType() + 1);
    }
}
