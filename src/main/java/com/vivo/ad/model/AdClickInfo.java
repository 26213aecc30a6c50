package com.vivo.ad.model;

/** Where and how an ad was clicked, filled into the click URL's macros. */
public class AdClickInfo {
    private int clickArea;
    private int clickScene;
    private int clickSource;
    private int clickMode;
    private int clickState;
    private final int adStyle;
    private double offsetX;
    private double offsetY;

    public AdClickInfo(int adStyle) {
        this.adStyle = adStyle;
    }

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

    public void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(double offsetY) {
        this.offsetY = offsetY;
    }
}
