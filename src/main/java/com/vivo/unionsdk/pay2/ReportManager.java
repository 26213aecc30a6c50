/*
 * Holds a process-wide report state and sends one connection report through PayReporter before
 * initializing SdkInitializer, choosing the payload by the legacy flag.
 */
package com.vivo.unionsdk.pay2;

import android.content.Context;

import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u6b1au8975u8975u8070u6b1a_2;
import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a_2;

public class ReportManager {
    private boolean reportEnabled = true;
    /**
     * Only settable while reporting is disabled; report sends it and, in non-legacy mode, forwards
     * it to SdkManager.onConnectResult.
     */
    private int reportCode = 1;
    private int reportFlag = 1;

    public static class ReportHolder {
        public static final ReportManager instance = new ReportManager();
    }

    public static ReportManager getInstance() {
        return ReportHolder.instance;
    }

    public boolean isReportEnabled() {
        return this.reportEnabled;
    }

    public void setReportCode(int reportCode) {
        if (!this.reportEnabled) {
            this.reportCode = reportCode;
        }
    }

    public void setReportState(boolean enabled, int reportFlag) {
        this.reportEnabled = enabled;
        // Once the flag is -1 it stays -1: setReportState(false, -1) followed by
        // setReportState(true, 5) still leaves -1.
        if (this.reportFlag != -1) {
            this.reportFlag = reportFlag;
        }
    }

    public void report(Context context) {
        // Re-enabling first means later setReportCode calls are ignored until setReportState
        // disables reporting again.
        this.reportEnabled = true;
        Context app = context.getApplicationContext();
        // Legacy mode sends fixed fields with flag 1 and the application context; otherwise
        // reportCode and reportFlag go out with the caller's context.
        if (SdkInitializer.getInstance().isLegacy()) {
            HashMap<String, String> params = new HashMap<>();
            params.put(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 81), String.valueOf(System.currentTimeMillis()));
            params.put(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 94), u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 36));
            params.put(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 204), u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 152));
            PayReporter.reportWithDefaults(params, app, 1, app.getPackageName(), null);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 197), u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 88));
            params.put(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 126), String.valueOf(this.reportCode));
            PayReporter.reportWithDefaults(params, context, this.reportFlag, context.getPackageName(), null);
            SdkManager.getInstance().onConnectResult(this.reportCode);
        }
        Logger.info(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 212), u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 240));
        // Initialization runs after the report on both paths.
        SdkInitializer.getInstance().init(context);
    }
}
