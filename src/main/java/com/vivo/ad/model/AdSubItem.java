package com.vivo.ad.model;

import org.json.JSONObject;

/** A sub-item of an ad's content. */
public class AdSubItem {
    private final int type;

    public AdSubItem(JSONObject json) {
        type = json == null ? 0 : json.optInt("type");
    }

    public int getType() {
        return type;
    }
}
