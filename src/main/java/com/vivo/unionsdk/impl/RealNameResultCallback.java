package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.net.DataCallback;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

import java.util.Calendar;

/**
 * The real-name answer on the web path: an 18-digit id card gives the birth date, so whether the
 * player is an adult (auth type 1); no id card is a failure.
 */
public class RealNameResultCallback implements DataCallback {
    private final VivoRealNameInfoCallback callback;

    public RealNameResultCallback(UnionSdkImpl sdkImpl, VivoRealNameInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        String idCard = result instanceof RealNameInfo ? ((RealNameInfo) result).getIdCard() : null;
        if (idCard == null || idCard.length() != 18) {
            callback.onGetRealNameInfoFailed();
            return;
        }
        try {
            int year = Integer.parseInt(idCard.substring(6, 10));
            int monthDay = Integer.parseInt(idCard.substring(10, 14));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - year;
            if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
                age--;
            }
            callback.onGetRealNameInfoSucc(age >= 18, 1);
        } catch (NumberFormatException e) {
            callback.onGetRealNameInfoFailed();
        }
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        callback.onGetRealNameInfoFailed();
    }
}
