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
    private final JSONObject json;

    public AdContent(JSONObject json) {
        this.json = json;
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

    public int getInteractType() {
        return json.optInt("interactType");
    }

    public int getPopupStyle() {
        return json.optInt("popupStyle");
    }

    /** Feature bits: 2 playable end card, 3 end card, 4 feedback, 5 and 6 auto download. */
    public int getFlags() {
        return json.optInt("flags");
    }

    /** The share of the video after which closing no longer asks to stay. */
    public int getRewardPercent() {
        return json.optInt("rewardPercent", 80);
    }

    /** Every how many seconds of progress the player is checked for a stall. */
    public int getCheckInterval() {
        return Math.max(1, json.optInt("checkInterval", 5));
    }

    public int getPlayTime() {
        return json.optInt("playTime");
    }

    /** Seconds of video that earn the reward. */
    public int getRewardSeconds() {
        return json.optInt("rewardSeconds", 30);
    }

    /** Seconds before the end card's close button shows. */
    public long getEndCardDelay() {
        return json.optLong("endCardDelay");
    }

    public boolean isProgressVisible() {
        return json.optBoolean("progressVisible", true);
    }
}
