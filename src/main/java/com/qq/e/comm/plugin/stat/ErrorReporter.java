package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.report.AdRequestContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.util.JsonParams;

/** Reports an ad-data error code of a load. */
public class ErrorReporter {
    private static final int AD_DATA_ERROR = 100002;

    public static void reportError(AdRequestContext context, int code, boolean customClose) {
        ReportManager.reportWithCode(AD_DATA_ERROR, context, code, new JsonParams().put("customClose", customClose ? 1 : 0));
    }
}
