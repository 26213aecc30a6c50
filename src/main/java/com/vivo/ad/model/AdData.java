package com.vivo.ad.model;

import org.json.JSONObject;

/** The ad's extra text. */
public class AdData {
    private final String text;

    public AdData(JSONObject json) {
        text = json.optString("text");
    }

    public String getText() { return text; }
}
