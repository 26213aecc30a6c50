package com.vivo.mobilead.model;

/** The ad SDK's server addresses (settings; the start and the tests point them at the local stand-in). */
public class ApiConfig {
    public static String AD_REQUEST_URL = "http://127.0.0.1:18080/ad/list";
    public static String AD_CONFIG_URL = "http://127.0.0.1:18080/ad/config";
    public static String AD_REPORT_URL = "http://127.0.0.1:18080/ad/report";

    /** The kind of ad a stored ad record belongs to. */
    public static class AdModel {
    }
}
