package app.sdk.analytics;

import android.util.Log;

/** Reports paid orders to analytics. */
public class PayCallbackHolder {
    private static final PayCallbackHolder INSTANCE = new PayCallbackHolder();

    public static PayCallbackHolder getInstance() {
        return INSTANCE;
    }

    public void pay(float price, String item, int payType) {
        Log.i("PayCallbackHolder", "paid " + price + " " + item + " type " + payType);
    }
}
