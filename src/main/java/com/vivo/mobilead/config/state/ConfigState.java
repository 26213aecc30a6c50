package com.vivo.mobilead.config.state;

/** The state of the SDK's ad config, sent with the ad's reports. */
public class ConfigState {
    public static Object value = 0;
}
