package com.vivo.mobilead.model.click;

/** Click places of a widget list. */
public class ClickArea extends ClickInfo {
    public static final ClickArea ITEM = new ClickArea("item");

    private ClickArea(String name) {
        super(name);
    }
}
