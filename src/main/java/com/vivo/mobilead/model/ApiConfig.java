package com.vivo.mobilead.model;

/** The ad SDK's server addresses (settings, empty: no server). */
public class ApiConfig {
    public static String AD_REQUEST_URL = "";
    public static String AD_CONFIG_URL = "";
    public static String AD_REPORT_URL = "";

    /** The kind of ad a stored ad record belongs to. */
    public static class AdModel {
    }
}
