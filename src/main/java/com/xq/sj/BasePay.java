package com.xq.sj;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;

import app.pay.order.PayConfig;
import app.pay.order.PayManager;
import app.pay.order.XmlConfigParser;

/** Base of the pay plugins that PayManager loads by class name (also reached as PayAgent). */
public abstract class BasePay {

    public interface PayFinishListener {
        void onPayFinish(PayConfig config);
    }

    private boolean inited;
    private boolean initFinished;
    private String feeInfo = "";
    private PayFinishListener payFinishListener;

    public abstract int getPayType();

    public abstract int getPayAttribute();

    public abstract String getFeeInfoFileName();

    public abstract boolean init(Context context);

    public abstract void pay(Activity activity, PayConfig payConfig);

    /** Reads the plugin's fee points (files first, then assets); the plugin counts as inited once they are read. */
    public boolean initFeeInfo(Context context) {
        XmlConfigParser parser = new XmlConfigParser();
        parser.load(context, getFeeInfoFileName());
        if (parser.getRawXml() == null) {
            return false;
        }
        feeInfo = parser.getRawXml();
        inited = true;
        return true;
    }

    public void onInitFinish() {
        initFinished = true;
    }

    public boolean isInited() {
        return inited;
    }

    public boolean isInitFinished() {
        return initFinished;
    }

    public String getFeeInfoString() {
        return feeInfo;
    }

    public void setOnBasePayFinish(PayFinishListener listener) {
        payFinishListener = listener;
    }

    /** Hands a finished order to the plugin's own listener and back to PayManager. */
    public void onPayFinish(PayConfig payConfig) {
        if (payFinishListener != null) {
            payFinishListener.onPayFinish(payConfig);
        }
        PayManager.getSharedInstance().dispatchPayResult(payConfig);
    }

    public void reportUserGameInfo(String uid, String name, int id, String server, String role, String title, int group, int partyId, String extra) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
