package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The ad's material: its title and pictures. */
public class AdMaterial {
    private final String title;
    private final List<String> imageUrls = new ArrayList<>();

    public AdMaterial(JSONObject json) {
        title = json.optString("title");
        JSONArray images = json.optJSONArray("imageUrls");
        for (int i = 0; images != null && i < images.length(); i++) {
            imageUrls.add(images.optString(i));
        }
    }

    public String getTitle() { return title; }
    public List<String> getImageUrls() { return imageUrls; }
}
