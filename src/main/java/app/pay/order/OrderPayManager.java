package app.pay.order;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import app.sdk.core.common.task.BackgroundExecutor;

/** Places the self-built orders with the order server and keeps the last order's details for reports. */
public class OrderPayManager {
    /** The order server (a setting, empty: no server). */
    public static String orderUrl = "";

    private static final OrderPayManager INSTANCE = new OrderPayManager();
    private HashMap<String, String> orderTempInfo = new HashMap<>();

    public static OrderPayManager getInstance() {
        return INSTANCE;
    }

    public HashMap<String, String> getOrderTempInfo() {
        return orderTempInfo;
    }

    public void orderPay(Map<String, Object> params) {
        final HashMap<String, String> order = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            order.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        order.put("oid", UUID.randomUUID().toString());
        orderTempInfo = order;
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(orderUrl).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(new JSONObject(order).toString().getBytes("UTF-8"));
                    }
                    Log.i("OrderPayManager", "order " + order.get("oid") + ": " + connection.getResponseCode());
                } catch (Exception e) {
                    Log.e("OrderPayManager", "order failed: " + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
