package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.util.JsonParams;

/** One report built step by step: event id, time, value, context and params. */
public class ReportRequest {
    final int eventId;
    Long time;
    Integer value;
    AdRequestContext context;
    JsonParams params;

    public ReportRequest(int eventId) {
        this.eventId = eventId;
    }

    public ReportRequest setTime(long time) {
        this.time = time;
        return this;
    }

    public ReportRequest setValue(int value) {
        this.value = value;
        return this;
    }

    public void setContext(AdRequestContext context) {
        this.context = context;
    }

    public void setParams(JsonParams params) {
        this.params = params;
    }
}
