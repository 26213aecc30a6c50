package com.vivo.mobilead.model.click;

/** Which part of an ad a click was on. */
public class ClickInfo {
    public static final ClickInfo DEFAULT = new ClickInfo("default");

    private final String name;

    protected ClickInfo(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
