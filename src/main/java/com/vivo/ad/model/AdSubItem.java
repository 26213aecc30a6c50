package com.vivo.ad.model;

import org.json.JSONObject;

/** A sub-item of an ad's content. */
public class AdSubItem {
    private final int type;
    private final int count;

    public AdSubItem(JSONObject json) {
        type = json == null ? 0 : json.optInt("type");
        count = json == null ? 0 : json.optInt("count");
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
