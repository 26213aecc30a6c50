package com.vivo.mobilead.model;

import org.json.JSONObject;

/** The SDK's configuration as the config server sent it. */
public class AdConfig {
    private final JSONObject data;

    public AdConfig(JSONObject data) {
        this.data = data == null ? new JSONObject() : data;
    }

    public JSONObject getData() {
        return data;
    }
}
