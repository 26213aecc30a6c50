package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.net.DataResult;

/** An order's state as the order server reports it. */
public class OrderData extends DataResult {
    private String orderCode;
    private int status;
    private String statusText;
    private String type;
    private int typeCode;

    public void setCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus(String statusText) {
        this.statusText = statusText;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType(int typeCode) {
        this.typeCode = typeCode;
    }
}
