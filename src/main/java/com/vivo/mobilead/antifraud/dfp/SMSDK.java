package com.vivo.mobilead.antifraud.dfp;

/** The device-fingerprint store's check of a stored id against its store name: ids are kept in plain, so it is the id. */
public class SMSDK {

    public static String xx6(String value, String storeName) {
        return value;
    }
}
