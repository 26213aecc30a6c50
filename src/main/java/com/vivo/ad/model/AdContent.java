package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** How an ad links out (type, style) and its sub-items. */
public class AdContent {
    private final int linkType;
    private final int linkStyle;
    private final List<AdSubItem> subItems = new ArrayList<>();

    public AdContent(JSONObject json) {
        linkType = json.optInt("linkType");
        linkStyle = json.optInt("linkStyle");
        JSONArray items = json.optJSONArray("subItems");
        for (int i = 0; items != null && i < items.length(); i++) {
            subItems.add(new AdSubItem(items.optJSONObject(i)));
        }
    }

    public int getLinkType() {
        return linkType;
    }

    public int getLinkStyle() {
        return linkStyle;
    }

    public List<AdSubItem> getSubItems() {
        return subItems;
    }
}
