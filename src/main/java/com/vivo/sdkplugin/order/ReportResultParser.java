package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;

import org.json.JSONObject;

/** The order server's answer to a delivered-orders report: its code and message. */
public class ReportResultParser extends DataParser {
    public final OrderManager manager;

    public ReportResultParser(OrderManager manager) {
        this.manager = manager;
    }

    @Override
    public DataResult parseData(JSONObject json) {
        DataResult result = new DataResult();
        result.setCode(json.optInt("code", -1));
        result.setMessage(json.optString("msg", null));
        return result;
    }
}
