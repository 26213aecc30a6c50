/*
 * Drives one payment at a time through a shared singleton. pay or payWithType clears the previous
 * order's state and stores the caller's callback and pay info. It then builds a parameter map from
 * the order, the stored account record, a device token and the sandbox flag, turns that into a URL
 * and hands it to LoginManager.openUrl. The URL is kept so retryPayCheck can reopen it, and
 * setPayResult records an incoming outcome that notifyPayResult later delivers once to the
 * callback before clearing the order state.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.data.CallbackParams;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay2.LoginManager;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.UrlUtils;
import com.vivo.unionsdk.web.WebCookieHelper;

import java.util.Map;

import guard.runtime.runtime.text.text.StringDecoder;
import guard.runtime.runtime.text.text.StringDecoder2;

public class PayManager {

    private VivoPayCallback callback;
    /**
     * Account values copied into every order's parameters; resetState keeps it, so it survives
     * across orders and is dropped only by reset.
     */
    private AccountInfo payRecord;
    /**
     * Picks which of two fixed values is sent for the sandbox parameter; read only while a URL is
     * being built, so changing it affects later orders only.
     */
    private boolean sandbox;
    private static PayManager instance;
    private OrderResultInfo payResult;
    private VivoPayInfo payInfo;
    /**
     * Set just before the order URL is opened and cleared by resetState, which runs at the end of
     * notifyPayResult and in reset.
     */
    private boolean paying;
    /**
     * The complete URL of the current order, reopened unchanged by retryPayCheck.
     */
    private String orderToken;
    /**
     * How many upcoming notifyPayResult calls to skip, one per retry.
     */
    private int pendingCount;

    private void reportPayOpen(Context context) {
        PayReporter.reportWithExtras(context, StringDecoder.decode(new byte[]{}, 80),
                new String[] {});
    }

    /**
     * Clears only per-order values; callback, payRecord and sandbox are left in place.
     */
    private void resetState() {
        paying = false;
        payResult = null;
        orderToken = null;
        payInfo = null;
        pendingCount = 0;
    }

    /**
     * Synchronized on the class so concurrent first calls cannot create two instances.
     */
    public synchronized static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    private void reportPayResult(Context context, int resultCode, String transNo) {
        String[] extras = {
            StringDecoder.decode(new byte[]{}, 170),
            String.valueOf(resultCode),
            transNo
        };
        PayReporter.reportWithExtras(context, StringDecoder.decode(new byte[]{}, 215),
                extras);
    }

    /**
     * Adds three account values under fixed keys; with no map or no record nothing is added, so an
     * order started before a record is set carries no account fields.
     */
    private void putRecordParams(Map paramsMap) {
        if (paramsMap != null && payRecord != null) {
            String openId = payRecord.getOpenId();
            paramsMap.put(StringDecoder.decode(new byte[]{}, 79), openId);
            String username = payRecord.getUsername();
            paramsMap.put(StringDecoder2.decode(new byte[]{},
                    160), username);
            String usertoken = payRecord.getUserToken();
            paramsMap.put(StringDecoder2.decode(new byte[]{},
                    16), usertoken);
        }
    }

    public void reset() {
        resetState();
        payRecord = null;
    }

    public boolean isPaying() {
        return paying;
    }

    /**
     * Ignored unless an order is active with a callback. The price comes from the stored pay info
     * rather than the caller, and a later call overwrites an earlier result for the same order.
     */
    public void setPayResult(int resultCode, String cpOrder, String transNo) {
        if (payInfo != null && callback != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(new byte[]{}, 158))
                    .append(resultCode)
                    .append(StringDecoder.decode(new byte[]{}, 140))
                    .append(cpOrder)
                    .append(StringDecoder2.decode(new byte[]{}, 81))
                    .append(transNo);
            Logger.info(StringDecoder.decode(new byte[]{},
                    113), builder.toString());
            String productPrice = payInfo.getOrderAmount();
            payResult = new OrderResultInfo.Builder().transNo(transNo)
                    .cpOrderNumber(cpOrder)
                    .productPrice(productPrice)
                    .resultCode(resultCode)
                    .build();
        }
    }

    /**
     * Works only while an order URL exists. Each retry bumps pendingCount so its extra
     * notification is skipped: after two retries the first two notifyPayResult calls return early
     * and the third delivers the result.
     */
    public void retryPayCheck(Activity activity) {
        if (!TextUtils.isEmpty(orderToken) && payInfo != null) {
            pendingCount++;
            LoginManager.getInstance().openUrl(activity, orderToken, 1);
        }
    }

    /**
     * State is reset first so a previous order's result, URL or pending count cannot leak into
     * this one.
     */
    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        resetState();
        this.callback = callback;
        this.payInfo = payInfo;
        PayReporter.reportPayInfo(activity, payInfo);
        // The order's own fields form the base map; the entries below are added on top of it.
        Map params = payInfo.toMapParams();
        params.put(StringDecoder.decode(new byte[]{}, 227),
                StringDecoder2.decode(new byte[]{}, 190));
        String price = payInfo.getOrderAmount();
        params.put(StringDecoder2.decode(new byte[]{}, 131), price);
        String desc = payInfo.getProductDesc();
        params.put(StringDecoder.decode(new byte[]{}, 137), desc);
        params.put(StringDecoder2.decode(new byte[]{}, 68),
                StringDecoder2.decode(new byte[]{}, 106));
        // Key and value are chosen by the same test, whether the order already has a trans number,
        // so they always come from the same branch.
        String keyTrans = TextUtils.isEmpty(payInfo.getTransNo())
                ? StringDecoder2.decode(new byte[]{}, 18)
                : StringDecoder.decode(new byte[]{},
                176);
        String valTrans = TextUtils.isEmpty(payInfo.getTransNo())
                ? StringDecoder.decode(new byte[]{}, 216)
                : StringDecoder.decode(new byte[]{}, 227);
        params.put(keyTrans, valTrans);
        // Account fields go in only when a record was stored through setPayRecord or
        // restoreRecord.
        putRecordParams(params);
        String deviceToken = CommonUtils.getDefaultToken(activity);
        params.put(StringDecoder.decode(new byte[]{}, 163),
                deviceToken);
        params.put(StringDecoder.decode(new byte[]{}, 217),
                StringDecoder.decode(new byte[]{}, 255));
        String sandboxKey = StringDecoder.decode(new byte[]{}, 173);
        byte[] sandboxBytes = new byte[5];
        String sandboxValue;
        // The sandbox flag selects one of two fixed five-byte sequences, each passed with its own
        // number to StringDecoder2.
        if (sandbox) {
            sandboxBytes[0] = 52;
            sandboxBytes[1] = 65;
            sandboxBytes[2] = 61;
            sandboxBytes[3] = 61;
            sandboxBytes[4] = 10;
            sandboxValue = StringDecoder2.decode(sandboxBytes, 209);
        } else {
            sandboxBytes[0] = 67;
            sandboxBytes[1] = 81;
            sandboxBytes[2] = 61;
            sandboxBytes[3] = 61;
            sandboxBytes[4] = 10;
            sandboxValue = StringDecoder2.decode(sandboxBytes, 57);
        }
        params.put(sandboxKey, sandboxValue);
        Map extraMap = payInfo.getExtraMap();
        // Copied only when the caller's extra map exists and holds the checked key; otherwise
        // nothing is added.
        if (extraMap != null && extraMap.containsKey(StringDecoder.decode(new byte[]{}, 40))) {
            Object fromPackage = extraMap.get(StringDecoder2.decode(new byte[]{}, 241));
            params.put(StringDecoder.decode(new byte[]{}, 234), fromPackage);
        }
        String url = UrlUtils.buildUrl(StringDecoder2.decode(new byte[]{}, 230), params);
        // Stored before opening so retryPayCheck can reopen exactly this URL.
        orderToken = url;
        paying = true;
        LoginManager.getInstance().openUrl(activity, url, 1);
        reportPayOpen(activity.getApplicationContext());
    }

    /**
     * Same flow as pay, plus the type sent as a decimal string, for example type 3 becomes "3";
     * this variant does not copy any entry from the extra map.
     */
    public void payWithType(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int type) {
        resetState();
        this.callback = callback;
        this.payInfo = payInfo;
        PayReporter.reportPayInfo(activity, payInfo);
        Map params = payInfo.toMapParams();
        params.put(StringDecoder.decode(new byte[]{}, 224),
                StringDecoder.decode(new byte[]{}, 188));
        String typeValue = String.valueOf(type);
        params.put(StringDecoder2.decode(new byte[]{}, 72), typeValue);
        String price = payInfo.getOrderAmount();
        params.put(StringDecoder.decode(new byte[]{}, 228), price);
        String desc = payInfo.getProductDesc();
        params.put(StringDecoder2.decode(new byte[]{}, 208), desc);
        params.put(StringDecoder2.decode(new byte[]{}, 43),
                StringDecoder.decode(new byte[]{}, 76));
        String keyTrans = TextUtils.isEmpty(payInfo.getTransNo())
                ? StringDecoder.decode(new byte[]{},
                224)
                : StringDecoder2.decode(new byte[]{}, 243);
        String valTrans = TextUtils.isEmpty(payInfo.getTransNo())
                ? StringDecoder2.decode(new byte[]{}, 221)
                : StringDecoder2.decode(new byte[]{}, 166);
        params.put(keyTrans, valTrans);
        putRecordParams(params);
        String deviceToken = CommonUtils.getDefaultToken(activity);
        params.put(StringDecoder.decode(new byte[]{}, 77),
                deviceToken);
        params.put(StringDecoder2.decode(new byte[]{}, 149),
                StringDecoder2.decode(new byte[]{}, 184));
        // The sandbox value is chosen inline here instead of through byte arrays.
        params.put(StringDecoder.decode(new byte[]{}, 196),
                sandbox ? StringDecoder.decode(new byte[]{}, 254)
                        : StringDecoder.decode(new byte[]{}, 9));
        String url = UrlUtils.buildUrl(StringDecoder2.decode(new byte[]{}, 239), params);
        orderToken = url;
        paying = true;
        LoginManager.getInstance().openUrl(activity, url, 1);
        reportPayOpen(activity.getApplicationContext());
    }

    /**
     * Expects an order started by pay or payWithType, since payInfo and callback are used
     * directly.
     */
    public void notifyPayResult(Context context) {
        // Each retried check yields one extra callback that is swallowed here
        if (pendingCount > 0) {
            pendingCount--;
            return;
        }
        // When no result was recorded, the callback receives result code -1 along with the order's
        // own trans number, cp order number and price.
        if (payResult == null) {
            payResult = new OrderResultInfo.Builder()
                    .transNo(payInfo.getTransNo())
                    .cpOrderNumber(payInfo.getCpOrderNo())
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(-1)
                    .build();
        }
        callback.onVivoPayResult(payResult.getResultCode(), payResult);
        // The report uses the trans number from payInfo, not the one in the delivered result.
        reportPayResult(context, payResult.getResultCode(), payInfo.getTransNo());
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder2.decode(new byte[]{},
                178))
                .append(payResult.getResultCode())
                .append(StringDecoder.decode(new byte[]{}, 162))
                .append(payResult.getTransNo());
        Logger.info(StringDecoder.decode(new byte[]{},
                173), builder.toString());
        // Clearing here means the next delivery needs a new order to start.
        resetState();
    }

    /**
     * A null record is ignored. The open id fills the first two AccountInfo arguments, and the
     * record is also passed on to LoginManager.
     */
    public void setPayRecord(CallbackParams record) {
        if (record == null) return;
        payRecord = new AccountInfo(record.getOpenId(),
                record.getOpenId(),
                record.getToken());
        LoginManager.getInstance().setLoginInfo(record);
    }

    public void restoreRecord(String url) {
        // Replaces the stored record with the one parsed from the given URL.
        payRecord = WebCookieHelper.parseAccountInfo(url);
    }

    public void setSandbox(boolean enable) {
        sandbox = enable;
    }
}
