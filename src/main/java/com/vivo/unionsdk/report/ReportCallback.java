package com.vivo.unionsdk.report;

import android.content.Context;

import com.vivo.unionsdk.net.DataCallback;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.Logger;

/** Logs how a pay-info report went. */
public class ReportCallback implements DataCallback {

    public ReportCallback(Context context) {
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        Logger.debug("ReportCallback", "reported: " + result.getCode() + " " + result.getMessage());
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        Logger.warn("ReportCallback", "report failed: " + (error == null ? null : error.getMessage()));
    }
}
