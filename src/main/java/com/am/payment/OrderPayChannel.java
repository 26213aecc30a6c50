package com.am.payment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pay.bridge.PayBridge;
import com.device.info.DeviceInfo;
import com.stats.core.AnalyticsDispatcher;
import com.xq.sj.BasePay;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.StringDecoder2;
import ad.sdk.bridge.AdTracker;
import app.config.asset.JsonUtil;
import app.sdk.core.util.helper.Logger;
import app.pay.order.OrderPayManager;
import app.pay.order.PayConfig;
import app.pay.order.PayManager;
import app.pay.order.PromptDialog;

/**
 * 自建订单支付
 */
public class OrderPayChannel extends BasePay {

    public static final int PAY_TYPE = 13;
    public static final int PAY_ATTRIBUTE = 2;
    public static final String UNSET_TEXT = null;

    @Override
    public int getPayAttribute() {
        return PAY_ATTRIBUTE;
    }

    @Override
    public int getPayType() {
        return PAY_TYPE;
    }

    @Override
    public String getFeeInfoFileName() {
        return StringDecoder2.decode(new byte[]{}, 116);
    }

    @Override
    public boolean init(Context context) {
        if (isInited()) return true;
        boolean result = initFeeInfo(context);
        if (result) {
            PayManager.getSharedInstance().notifyPayAgentInited(this);
            onInitFinish();
        }
        return result;
    }

    @Override
    public void pay(final Activity activity, final PayConfig payConfig) {
        if (!isInited()) {
            payConfig.setStatusCode(-2);
            onPayFinish(payConfig);
            return;
        }
        final PromptDialog dialog = createPayDialog(payConfig);
        boolean preCondition1 = tryPrimaryPay(dialog, payConfig);
        boolean preCondition2 = tryFallbackPay(dialog, payConfig);
        Logger.log(
                StringDecoder2.decode(new byte[]{}, 30),
                StringDecoder.decode(new byte[]{}, 38) + preCondition1 + StringDecoder.decode(new byte[]{}, 232) + preCondition2
        );
        if (preCondition1 && preCondition2) {
            dialog.show();
            HashMap<String, String> omBilling = OrderPayManager.getInstance().getOrderTempInfo();
            if (omBilling != null && !omBilling.isEmpty()) {
                HashMap<String, Object> params = new HashMap<>();
                String aName = DeviceInfo.getAppName();
                params.put(StringDecoder.decode(new byte[]{}, 231), aName);
                String aId = DeviceInfo.getAndroidId();
                params.put(StringDecoder2.decode(new byte[]{}, 177), aId);
                Object price = omBilling.get(StringDecoder2.decode(new byte[]{}, 213));
                params.put(StringDecoder.decode(new byte[]{}, 110), price);
                Object key = omBilling.get(StringDecoder2.decode(new byte[]{}, 72));
                params.put(StringDecoder.decode(new byte[]{}, 190), key);
                Object zoneId = omBilling.get(StringDecoder2.decode(new byte[]{}, 177));
                params.put(StringDecoder.decode(new byte[]{}, 37), zoneId);
                Object oid = omBilling.get(StringDecoder.decode(new byte[]{}, 213));
                params.put(StringDecoder2.decode(new byte[]{}, 75), oid);
                Object reportJson = omBilling.get(StringDecoder.decode(new byte[]{}, 210));
                params.put(StringDecoder.decode(new byte[]{}, 195), reportJson);
                String jsonStr = omBilling.get(StringDecoder.decode(new byte[]{}, 135));
                if (jsonStr != null && jsonStr.length() > 0) {
                    try {
                        HashMap<String, Object> json = JsonUtil.parseMap(jsonStr);
                        params.putAll(json);
                    } catch (Exception e) {
                        String str = StringDecoder2.decode(new byte[]{}, 198) + e.toString();
                        Logger.log(StringDecoder.decode(new byte[]{}, 64), str);
                    }
                }
                AnalyticsDispatcher.getInstance().event(AdTracker.getCurrentHost().getContext(), StringDecoder2.decode(new byte[]{}, 69), params);
            }
        } else if (preCondition1 || preCondition2) {
            int payType = (preCondition1 ? 11 : 10);
            String result = buildPayJson(payConfig, payType);
            PayBridge.notifyPay(result);
        }
    }

    public final String buildPayJson(PayConfig payConfig, int payType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, 107), payConfig.getPosition());
            jsonObject.put(StringDecoder.decode(new byte[]{}, 42), payConfig.getPrecision());
            jsonObject.put(StringDecoder.decode(new byte[]{}, 39), payConfig.getNote());
            jsonObject.put(StringDecoder.decode(new byte[]{}, 190), payType);
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 73), payConfig.getTitle());
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 231), payConfig.getSummary());
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 54), payConfig.getTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 通用支付弹窗
     */
    public final PromptDialog createPayDialog(final PayConfig payConfig) {
        final PromptDialog dialog = new PromptDialog(
                AdTracker.getCurrentHost().getContext(),
                payConfig.getPrecision(),
                payConfig.getNote()
        );
        dialog.setCancelable(false);
        dialog.setTitle(StringDecoder.decode(new byte[]{}, 24));
        if (dialog.getWindow() == null) return null;
        ImageView btnByGuard = (ImageView) dialog.getWindow().findViewById(AdTracker
                .getCurrentHost().getContext()
                .getResources()
                .getIdentifier(
                        StringDecoder2.decode(new byte[]{}, 162),
                        StringDecoder2.decode(new byte[]{}, 155),
                        DeviceInfo.getAppPackageName()));
        if (btnByGuard != null) {
            btnByGuard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View paramView) {
                    HashMap<String, String> omBilling = OrderPayManager.getInstance().getOrderTempInfo();

                    if (omBilling != null && !omBilling.isEmpty()) {
                        HashMap<String, Object> jsHashMap = new HashMap<>();
                        String aName = DeviceInfo.getAppName();
                        jsHashMap.put(StringDecoder.decode(new byte[]{}, 117), aName);
                        String aId = DeviceInfo.getAndroidId();
                        jsHashMap.put(StringDecoder2.decode(new byte[]{}, 13), aId);
                        Object price = omBilling.get(StringDecoder.decode(new byte[]{}, 48));
                        jsHashMap.put(StringDecoder2.decode(new byte[]{}, 62), price);
                        Object key = omBilling.get(StringDecoder2.decode(new byte[]{}, 117));
                        jsHashMap.put(StringDecoder.decode(new byte[]{}, 178), key);
                        Object zoneId = omBilling.get(StringDecoder2.decode(new byte[]{}, 79));
                        jsHashMap.put(StringDecoder.decode(new byte[]{}, 46), zoneId);
                        Object oid = omBilling.get(StringDecoder.decode(new byte[]{}, 150));
                        jsHashMap.put(StringDecoder2.decode(new byte[]{}, 190), oid);
                        Object task_id = omBilling.get(StringDecoder2.decode(new byte[]{}, 96));
                        jsHashMap.put(StringDecoder2.decode(new byte[]{}, 224), task_id);
                        Object extraInfo = omBilling.get(StringDecoder.decode(new byte[]{}, 170));
                        jsHashMap.put(StringDecoder.decode(new byte[]{}, 230), extraInfo);
                        String jsonStr = omBilling.get(StringDecoder.decode(new byte[]{}, 145));
                        if (jsonStr != null && jsonStr.length() > 0) {
                            try {
                                HashMap<String, Object> json = JsonUtil.parseMap(jsonStr);
                                jsHashMap.putAll(json);
                            } catch (Exception e) {
                                String str = StringDecoder.decode(new byte[]{}, 208) + e.toString();
                                Logger.log(StringDecoder.decode(new byte[]{}, 59), str);
                            }
                        }
                        AnalyticsDispatcher.getInstance().event(AdTracker.getCurrentHost().getContext(), StringDecoder.decode(new byte[]{}, 248), jsHashMap);
                    }

                    payConfig.setStatusCode(2);
                    onPayFinish(payConfig);
                    dialog.dismiss();
                }
            });
        } else {
            ImageView btnByArty = (ImageView) dialog.getWindow().findViewById(AdTracker
                    .getCurrentHost().getContext()
                    .getResources()
                    .getIdentifier(
                            StringDecoder.decode(new byte[]{}, 101),
                            StringDecoder2.decode(new byte[]{}, 180),
                            DeviceInfo.getAppPackageName()));
            Logger.logInfo(StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 206));
            if (btnByArty != null) {
                btnByArty.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View paramView) {
                        Logger.logInfo(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 165));
                        HashMap<String, String> omBilling2 = OrderPayManager.getInstance().getOrderTempInfo();

                        if (omBilling2 != null && !omBilling2.isEmpty()) {
                            HashMap<String, Object> param = new HashMap<>();
                            String aName = DeviceInfo.getAppName();
                            param.put(StringDecoder.decode(new byte[]{}, 148), aName);
                            String aId = DeviceInfo.getAndroidId();
                            param.put(StringDecoder.decode(new byte[]{}, 241), aId);

                            Object price = omBilling2.get(StringDecoder.decode(new byte[]{}, 175));
                            param.put(StringDecoder2.decode(new byte[]{}, 26), price);
                            Object key = omBilling2.get(StringDecoder2.decode(new byte[]{}, 173));
                            param.put(StringDecoder.decode(new byte[]{}, 189), key);
                            Object zoneId = omBilling2.get(StringDecoder.decode(new byte[]{}, 196));
                            param.put(StringDecoder2.decode(new byte[]{}, 236), zoneId);
                            Object oid = omBilling2.get(StringDecoder.decode(new byte[]{}, 55));
                            param.put(StringDecoder2.decode(new byte[]{}, 180), oid);

                            Object orderId = omBilling2.get(StringDecoder2.decode(new byte[]{}, 21));
                            param.put(StringDecoder2.decode(new byte[]{}, 59), orderId);
                            Object extraInfo = omBilling2.get(StringDecoder.decode(new byte[]{}, 101));
                            param.put(StringDecoder2.decode(new byte[]{}, 205), extraInfo);
                            String jsonStr = omBilling2.get(StringDecoder2.decode(new byte[]{}, 149));
                            if (jsonStr != null && jsonStr.length() > 0) {
                                try {
                                    HashMap<String, Object> json = JsonUtil.parseMap(jsonStr);
                                    param.putAll(json);
                                } catch (Exception e) {
                                    String str = StringDecoder2.decode(new byte[]{}, 126) + e.toString();
                                    Logger.log(StringDecoder2.decode(new byte[]{}, 22), str);
                                }
                            }
                            AnalyticsDispatcher.getInstance().event(AdTracker.getCurrentHost().getContext(), StringDecoder.decode(new byte[]{}, 134), param);
                        }

                        payConfig.setStatusCode(2);
                        onPayFinish(payConfig);
                        dialog.dismiss();
                    }
                });
            }
        }
        dialog.setProgress(payConfig.getAmount());
        return dialog;
    }

    public final boolean tryPrimaryPay(final PromptDialog promptDialog, final PayConfig payConfig) {
        final BasePay temp = PayManager.getSharedInstance().getPluginByType(11);
        if (temp == null || !temp.isInited()) return false;

        temp.setOnBasePayFinish(new PayFinishListener() {
            @Override
            public void onPayFinish(PayConfig config) {
                if (promptDialog != null) promptDialog.dismiss();
            }
        });
        HashMap<String, String> paramMap = PayConfig.toMap(payConfig);
        final PayConfig config = new PayConfig(paramMap);
        config.setLevel(2);
        config.setPayType(11);

        promptDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 下单
                 */
                Map<String, Object> orderParamMap = new HashMap<>();
                Integer position = config.getPosition();
                orderParamMap.put(StringDecoder.decode(new byte[]{}, 121), position);
                Integer precision = config.getPrecision();
                orderParamMap.put(StringDecoder.decode(new byte[]{}, 63), precision);
                String note = payConfig.getNote();
                orderParamMap.put(StringDecoder.decode(new byte[]{}, 62), note);
                Integer payType = config.getPayType();
                orderParamMap.put(StringDecoder2.decode(new byte[]{}, 137), payType);
                String summary = config.getSummary();
                orderParamMap.put(StringDecoder2.decode(new byte[]{}, 191), summary);
                String tag = config.getTag();
                orderParamMap.put(StringDecoder.decode(new byte[]{}, 108), tag);
                HashMap<String, Object> extraParams = config.getExtras();
                if (extraParams != null && !extraParams.isEmpty()) {
                    for (String key : extraParams.keySet()) {
                        orderParamMap.put(key, extraParams.get(key));
                    }
                }
                OrderPayManager.getInstance().orderPay(orderParamMap);

                HashMap<String, String> omBilling = OrderPayManager.getInstance().getOrderTempInfo();
                if (omBilling != null && !omBilling.isEmpty()) {
                    HashMap<String, Object> params = new HashMap<>();
                    String aName = DeviceInfo.getAppName();
                    params.put(StringDecoder2.decode(new byte[]{}, 61), aName);
                    String aId = DeviceInfo.getAndroidId();
                    params.put(StringDecoder2.decode(new byte[]{}, 143), aId);
                    Object price = omBilling.get(StringDecoder2.decode(new byte[]{}, 84));
                    params.put(StringDecoder.decode(new byte[]{}, 124), price);
                    Object key = omBilling.get(StringDecoder.decode(new byte[]{}, 186));
                    params.put(StringDecoder2.decode(new byte[]{}, 229), key);
                    Object zoneId = omBilling.get(StringDecoder.decode(new byte[]{}, 68));
                    params.put(StringDecoder2.decode(new byte[]{}, 179), zoneId);
                    Object orderId = omBilling.get(StringDecoder.decode(new byte[]{}, 72));
                    params.put(StringDecoder2.decode(new byte[]{}, 196), orderId);
                    Object extraInfo = omBilling.get(StringDecoder2.decode(new byte[]{}, 36));
                    params.put(StringDecoder.decode(new byte[]{}, 154), extraInfo);
                    String payTypeStr = String.valueOf(11);
                    params.put(StringDecoder2.decode(new byte[]{}, 96), payTypeStr);
                    String jsonStr = omBilling.get(StringDecoder2.decode(new byte[]{}, 24));
                    if (jsonStr != null && jsonStr.length() > 0) {
                        try {
                            HashMap<String, Object> json = JsonUtil.parseMap(jsonStr);
                            params.putAll(json);
                        } catch (Exception e) {
                            String str = StringDecoder2.decode(new byte[]{}, 183) + e.toString();
                            Logger.log(StringDecoder.decode(new byte[]{}, 36), str);
                        }
                    }
                    AnalyticsDispatcher.getInstance().event(AdTracker.getCurrentHost().getContext(), StringDecoder.decode(new byte[]{}, 80), params);
                }
            }
        });

        return true;
    }

    public final boolean tryFallbackPay(final PromptDialog promptDialog, final PayConfig payConfig) {
        final BasePay temp = PayManager.getSharedInstance().getPluginByType(10);

        if (temp == null || !temp.isInited()) return false;

        temp.setOnBasePayFinish(new PayFinishListener() {
            @Override
            public void onPayFinish(PayConfig config) {
                if (promptDialog != null) promptDialog.dismiss();
            }
        });

        HashMap<String, String> paramMap = PayConfig.toMap(payConfig);
        final PayConfig config = new PayConfig(paramMap);
        config.setLevel(2);
        config.setPayType(10);

        promptDialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 下单
                 */
                Map<String, Object> orderParamMap = new HashMap<>();
                Integer position = config.getPosition();
                orderParamMap.put(StringDecoder.decode(new byte[]{}, 244), position);
                Integer precision = config.getPrecision();
                orderParamMap.put(StringDecoder.decode(new byte[]{}, 120), precision);
                String note = payConfig.getNote();
                orderParamMap.put(StringDecoder.decode(new byte[]{}, 71), note);
                Integer payType = config.getPayType();
                orderParamMap.put(StringDecoder2.decode(new byte[]{}, 174), payType);
                String summary = config.getSummary();
                orderParamMap.put(StringDecoder.decode(new byte[]{}, 239), summary);
                String tag = config.getTag();
                orderParamMap.put(StringDecoder2.decode(new byte[]{}, 246), tag);
                HashMap<String, Object> extraParams = config.getExtras();
                if (extraParams != null && !extraParams.isEmpty()) {
                    for (String key : extraParams.keySet()) {
                        orderParamMap.put(key, extraParams.get(key));
                    }
                }
                OrderPayManager.getInstance().orderPay(orderParamMap);

                HashMap<String, String> omBilling = OrderPayManager.getInstance().getOrderTempInfo();
                if (omBilling != null && !omBilling.isEmpty()) {
                    HashMap<String, Object> params = new HashMap<>();
                    String aName = DeviceInfo.getAppName();
                    params.put(StringDecoder.decode(new byte[]{}, 176), aName);
                    String aId = DeviceInfo.getAndroidId();
                    params.put(StringDecoder.decode(new byte[]{}, 57), aId);
                    Object price = omBilling.get(StringDecoder2.decode(new byte[]{}, 188));
                    params.put(StringDecoder2.decode(new byte[]{}, 173), price);
                    Object key = omBilling.get(StringDecoder2.decode(new byte[]{}, 83));
                    params.put(StringDecoder.decode(new byte[]{}, 16), key);
                    Object zoneId = omBilling.get(StringDecoder2.decode(new byte[]{}, 199));
                    params.put(StringDecoder2.decode(new byte[]{}, 98), zoneId);
                    Object orderId = omBilling.get(StringDecoder.decode(new byte[]{}, 169));
                    params.put(StringDecoder.decode(new byte[]{}, 133), orderId);
                    Object extraInfo = omBilling.get(StringDecoder2.decode(new byte[]{}, 195));
                    params.put(StringDecoder.decode(new byte[]{}, 244), extraInfo);
                    String payTypeStr = String.valueOf(10);
                    params.put(StringDecoder2.decode(new byte[]{}, 237), payTypeStr);
                    String jsonStr = omBilling.get(StringDecoder.decode(new byte[]{}, 15));
                    if (jsonStr != null && jsonStr.length() > 0) {
                        try {
                            HashMap<String, Object> json = JsonUtil.parseMap(jsonStr);
                            params.putAll(json);
                        } catch (Exception e) {
                            String str = StringDecoder2.decode(new byte[]{}, 118) + e.toString();
                            Logger.log(StringDecoder2.decode(new byte[]{}, 188), str);
                        }
                    }
                    AnalyticsDispatcher.getInstance().event(AdTracker.getCurrentHost().getContext(), StringDecoder.decode(new byte[]{}, 7), params);
                }
            }
        });

        return true;
    }
}
