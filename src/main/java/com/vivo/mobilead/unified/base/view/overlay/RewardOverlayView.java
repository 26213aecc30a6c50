package com.vivo.mobilead.unified.base.view.overlay;

/** The page that the end card lies over; told when the end card's action is tapped. */
public interface RewardOverlayView {
    void onPlayError();
}
