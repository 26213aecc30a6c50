package com.qq.e.comm.plugin.model;

import java.util.Arrays;

/** The floating info card of a product ad. */
public class DpaFloatingZone {
    public String title;
    public String description;
    public String[] labels;
    public String iconUrl;
    public String targetUrl;
    public String buttonText;

    @Override
    public String toString() {
        return "DpaFloatingZone{title=" + title + ", description=" + description + ", labels=" + Arrays.toString(labels)
                + ", iconUrl=" + iconUrl + ", targetUrl=" + targetUrl + ", buttonText=" + buttonText + "}";
    }
}
