package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.net.DataResult;

/** The real name and id card number the account server holds. */
public class RealNameInfo extends DataResult {
    private String name;
    private String idCard;

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
