package com.qq.e.comm.plugin.bar;

import androidx.appcompat.app.ActionBar;

/** Shows and hides a support action bar. */
public class BarController {
    private final ActionBar bar;

    BarController(ActionBar bar) {
        this.bar = bar;
    }

    public void setAnimated(boolean animated) {
        bar.setShowHideAnimationEnabled(animated);
    }

    public void show() {
        bar.show();
    }

    public void hide() {
        bar.hide();
    }

    public boolean isShowing() {
        return bar.isShowing();
    }
}
