package com.ex.gkbb.vivo.stub;


import com.ex.gkbb.vivo.GameActivity;
import com.xq.sj.BasePay;

import java.util.HashMap;

import app.pay.order.PayConfig;
import app.pay.order.PayManager;

/** Stand-in for the game engine's pay calls: it listens for pay results and starts an order as the game would. */
public final class GamePay {
    private GamePay() {
    }

    public static void pay(int payType, int price) {
        PayManager manager = PayManager.getSharedInstance();
        manager.setPayAgentListener(new PayManager.PayAgentListener() {
            @Override
            public void onPayFinish(PayConfig order) {
                GameActivity.show("pay " + order.getNote() + ": status " + order.getStatusCode() + " " + order.getMessage());
            }

            @Override
            public void onInitPayAgentFinish(BasePay plugin) {
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("position", "1");
        params.put("price", String.valueOf(price));
        params.put("note", price / 10 + " gold");
        params.put("payType", String.valueOf(payType));
        manager.startPay(new PayConfig(params));
    }
}
