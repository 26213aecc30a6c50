/*
 * Reads connection state from ConnectivityManager's active NetworkInfo and turns it into a type
 * code, a display name or a connected flag. Each of these repeats the same lookup and treats any
 * state other than CONNECTED as no connection. It also finds the first non-loopback address on the
 * device's network interfaces.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import adsdk.common.util.text.codec.StringDecoder;

public class NetworkUtils {
    /**
     * Returns a ConnectivityManager TYPE_* constant. It returns -1 when there is no active network
     * or its state is anything other than CONNECTED, such as CONNECTING.
     */
    public static int getConnectedNetworkType(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo == null) {
            return -1;
        }

        State state = networkInfo.getState();
        if (state != State.CONNECTED) {
            return -1;
        }

        return networkInfo.getType();
    }

    /**
     * Only Wi-Fi and mobile networks get a name; other types such as Ethernet fall to default and
     * return null. For mobile, string concatenation turns a null extra-info value into the text
     * "null" before the decoded separator and subtype name.
     */
    public static String getNetworkName(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo == null) {
            return null;
        }

        State state = networkInfo.getState();
        if (state != State.CONNECTED) {
            return null;
        }

        String networkName = null;
        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                networkName = networkInfo.getTypeName();
                break;
            case ConnectivityManager.TYPE_MOBILE:
                networkName = networkInfo.getExtraInfo() + StringDecoder.name(new byte[]{}, 188) + networkInfo.getSubtypeName();
                break;
            default:
                break;
        }

        return networkName;
    }

    public static boolean isNetworkConnected(Context context) {
        // Relies on -1 being the only value getConnectedNetworkType uses for "not connected".
        return getConnectedNetworkType(context) != -1;
    }

    /**
     * getActiveNetworkInfo
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        // The system-service name is decoded at runtime, and the result is cast to
        // ConnectivityManager.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringDecoder.name(new byte[]{}, 29));
        return manager.getActiveNetworkInfo();
    }

    /**
     * IP
     */
    public static String getLocalIpAddress() {
        // Returns the first non-loopback address in interface enumeration order, which may be IPv6
        // or link-local. Any exception is swallowed and yields null.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }
}
