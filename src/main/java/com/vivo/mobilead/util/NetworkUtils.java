package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state checks made before a request. */
public class NetworkUtils {

    public static boolean isNetworkUnavailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    /** Requests are held back while there is no network. */
    public static boolean isRequestRestricted(Context context) {
        return isNetworkUnavailable(context);
    }

    public static boolean isConnected(Context context) {
        return !isNetworkUnavailable(context);
    }
}
