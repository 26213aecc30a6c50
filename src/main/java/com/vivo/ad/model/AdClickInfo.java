package com.vivo.ad.model;

/** Where and how an ad was clicked, filled into the click URL's macros. */
public class AdClickInfo {
    private int clickArea;
    private int clickScene;
    private int clickSource;
    private int clickMode;
    private int clickState;

    public int getClickArea() {
        return clickArea;
    }

    public int getClickScene() {
        return clickScene;
    }

    public int getClickSource() {
        return clickSource;
    }

    public int getClickMode() {
        return clickMode;
    }

    public int getClickState() {
        return clickState;
    }
}
