package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.click.ClickInfo;

/** Taps on an ad view: the ad, its action button, its close button. */
public interface AdViewCallback {
    void onAdClick(int x, int y, int rawX, int rawY, ClickInfo clickInfo);

    void onButtonClick(int x, int y, int rawX, int rawY, ClickInfo clickInfo);

    void onCloseClick();
}
