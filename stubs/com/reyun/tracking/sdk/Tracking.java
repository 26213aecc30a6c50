package com.reyun.tracking.sdk;

import android.content.Context;

import com.reyun.tracking.utils.IAttributionQueryListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Reyun TrackingIO: records each call in {@link #RECORDED}; init answers the
 * attribution query with no attribution (an organic install).
 */
public class Tracking {
    public static final List<String> RECORDED = new CopyOnWriteArrayList<>();
    private static IAttributionQueryListener attributionListener;

    public static void setDebugMode(boolean debug) {
        RECORDED.add("debug " + debug);
    }

    public static void setAttributionQueryListener(IAttributionQueryListener listener) {
        attributionListener = listener;
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        RECORDED.add("init " + appKey + " " + channelId);
        if (attributionListener != null) {
            attributionListener.onComplete(0, "");
        }
    }

    public static String getDeviceId() {
        return "reyun-local-device";
    }

    public static void setRegisterWithAccountID(String accountId) {
        RECORDED.add("register " + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currency, float amount) {
        RECORDED.add("payment " + transactionId + " " + paymentType + " " + currency + " " + amount);
    }

    public static void setEvent(String eventName, Map<String, String> params) {
        RECORDED.add("event " + eventName + " " + params);
    }

    public static void exitSdk() {
        RECORDED.add("exit");
    }
}
