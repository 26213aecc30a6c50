/*
 * Builds report requests with fixed event codes, carrying a start time, the position id as value
 * and the request context, and passes them to ReportManager. The two methods differ only in the
 * code and parameters.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.AdRequestContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportRequest;

import stringguard.runtime.runtime.decoder.decoder.StringDecoder;
import stringguard.runtime.runtime.decoder.decoder.StringDecoder2;

public class ReportUtil {
    public static void reportWithNetworkType(long startTime, int posId, String ret, AdRequestContext context) {
        // The event code, start time and posId are set by chaining on the new request.
        ReportRequest request = new ReportRequest(2020001).setTime(startTime).setValue(posId);
        request.setContext(context);
        // Network connection value read at report time, not at startTime.
        int networkConnValue = GDTADManager.getInstance().getDeviceStatus().getNetworkType().getConnValue();
        request.setParams(new JsonParams().put(StringDecoder2.decode(new byte[]{}, 181), networkConnValue).put(StringDecoder2.decode(new byte[]{}, 45), ret));
        ReportManager.report(request);
    }

    public static void reportEvent(long startTime, int posId, String ret, AdRequestContext context) {
        // Same construction as reportWithNetworkType, but only the result string is sent as a
        // parameter.
        ReportRequest request = new ReportRequest(2020002).setTime(startTime).setValue(posId);
        request.setContext(context);
        request.setParams(new JsonParams().put(StringDecoder.decode(new byte[]{}, 27), ret));
        ReportManager.report(request);
    }
}
