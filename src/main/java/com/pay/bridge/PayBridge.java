package com.pay.bridge;

import android.util.Log;

import java.util.Map;

/** The pay side's messages to the game (fee points, submitted orders, pay requests); the game's native side is not here, so they are logged. */
public class PayBridge {
    private static final String TAG = "PayBridge";

    public static void reportFeeInfo(int payType, String feeInfo) {
        Log.i(TAG, "fee info " + payType + ": " + feeInfo);
    }

    public static void reportOrder(Map<String, String> order) {
        Log.i(TAG, "order " + order);
    }

    public static void notifyPay(String json) {
        Log.i(TAG, "pay " + json);
    }
}
