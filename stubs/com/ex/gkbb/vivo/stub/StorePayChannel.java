package com.ex.gkbb.vivo.stub;

import android.app.Activity;
import android.content.Context;

import com.xq.sj.BasePay;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import app.pay.order.PayConfig;
import app.pay.order.PayManager;

/**
 * Stand-in for the store's pay plugin (pay channel 11) and the billing and order servers, which these
 * machines can't reach: orders go to the local server's "/billing/" route, which answers UNPAID unless a
 * test's own call to {@link #setPaid} set it paid.
 */
public class StorePayChannel extends BasePay {
    private static volatile boolean paid;

    static {
        try {
            LocalServer.route("/billing/", exchange -> {
                LocalServer.body(exchange);
                LocalServer.reply(exchange, 200, paid ? "PAID" : "UNPAID");
            });
        } catch (IllegalStateException e) {
            // the port is another test sandbox's: orders here end unanswered
        }
    }

    /** For tests only: the billing server answers PAID from now on. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    @Override
    public int getPayType() {
        return 11;
    }

    @Override
    public int getPayAttribute() {
        return 2;
    }

    @Override
    public String getFeeInfoFileName() {
        return "fee_points.xml";
    }

    @Override
    public boolean init(Context context) {
        boolean result = initFeeInfo(context);
        if (result) {
            PayManager.getSharedInstance().notifyPayAgentInited(this);
            onInitFinish();
        }
        return result;
    }

    @Override
    public void pay(Activity activity, final PayConfig payConfig) {
        new Thread(() -> {
            String answer;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(LocalServer.BASE + "/billing/pay").openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(new JSONObject(PayConfig.toMap(payConfig)).toString().getBytes(StandardCharsets.UTF_8));
                }
                try (InputStream in = connection.getInputStream()) {
                    answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                answer = "ERROR " + e;
            }
            payConfig.setStatusCode("PAID".equals(answer) ? 0 : 1);
            payConfig.setMessage(answer);
            onPayFinish(payConfig);
        }).start();
    }
}
