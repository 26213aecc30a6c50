/*
 * Sends an SSL error's string form as event 90032. Nothing is sent when the error is null or
 * SamplingUtil does not select this call.
 */
package com.qq.e.comm.plugin.util;

import android.net.http.SslError;

import com.qq.e.comm.plugin.report.ReportManager;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class SslErrorReporter {
    public static void reportSslError(SslError sslError) {
        if (sslError != null && SamplingUtil.isSampled()) {
            JsonParams reportParams = new JsonParams();
            reportParams.put(StringDecoder.decode(new byte[]{}, 75), sslError.toString());
            ReportManager.reportWithParams(90032, null, 0, reportParams);
        }
    }
}
