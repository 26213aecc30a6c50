package com.vivo.ad.model;

/** One permission an app ad's app asks for: its title and what it is for. */
public class Permission {
    private String title;
    private String describe;

    public Permission(String title, String describe) {
        this.title = title;
        this.describe = describe;
    }

    public String getTitle() { return title; }
    public String getDescribe() { return describe; }
}
