package app.sdk.analytics;

import com.stats.core.AnalyticsDispatcher;

import java.util.HashMap;

import ad.sdk.bridge.AdTracker;

/** Reports paid orders to the analytics plugins. */
public class PayCallbackHolder {
    private static final PayCallbackHolder INSTANCE = new PayCallbackHolder();

    public static PayCallbackHolder getInstance() {
        return INSTANCE;
    }

    public void pay(float price, String item, int payType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("price", price);
        params.put("item", item);
        params.put("payType", payType);
        AnalyticsDispatcher.getInstance().event(AdTracker.getTracker().getContext(), "pay", params);
    }
}
