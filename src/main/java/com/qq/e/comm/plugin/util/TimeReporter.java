package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.report.AdRequestContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportRequest;

/** Reports the timing points of an ad load (start, progress, end and elapsed time). */
public class TimeReporter {
    private static final int START = 1401003;
    private static final int PROGRESS = 1401004;
    private static final int END = 1401006;

    public static void reportStartTime(AdRequestContext context, long time) {
        report(START, context, time);
    }

    public static void reportProgressTime(AdRequestContext context, long time) {
        report(PROGRESS, context, time);
    }

    public static void reportEndTime(AdRequestContext context, long time) {
        report(END, context, time);
    }

    public static void reportElapsed(AdRequestContext context, long elapsed) {
        report(END, context, elapsed);
    }

    public static void reportRange(AdRequestContext context, long begin, long end) {
        report(END, context, end - begin);
    }

    private static void report(int eventId, AdRequestContext context, long time) {
        ReportRequest request = new ReportRequest(eventId).setTime(time);
        request.setContext(context);
        ReportManager.report(request);
    }
}
