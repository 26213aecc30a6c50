package com.pay.bridge;

import android.util.Log;

import java.util.Map;

/** The pay side's messages to the game: fee points, submitted orders and pay requests for the game to carry out. */
public class PayBridge {

    /** The game's side of the bridge (the engine registers it). */
    public interface GameListener {
        void onPayMessage(String kind, String data);
    }

    public static GameListener gameListener;

    public static void reportFeeInfo(int payType, String feeInfo) {
        send("feeInfo:" + payType, feeInfo);
    }

    public static void reportOrder(Map<String, String> order) {
        send("order", String.valueOf(order));
    }

    public static void notifyPay(String json) {
        send("pay", json);
    }

    private static void send(String kind, String data) {
        Log.i("PayBridge", kind + " " + data);
        if (gameListener != null) {
            gameListener.onPayMessage(kind, data);
        }
    }
}
