package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/** A page of the SDK (exit, notice) shown in {@link PanelActivity}: started, then shown if it wants to be. */
public abstract class BasePage extends BasePanel {
    public BasePage(Activity activity, Map params) {
        super(activity, params);
    }

    @Override
    public void onCreate() {
        onStart();
        if (!activity.isFinishing() && shouldShow()) {
            onShow();
        }
    }

    public void onStart() {
    }

    public boolean shouldShow() {
        return true;
    }

    public void onShow() {
    }

    public abstract int getType();

    /** Leaves the page: its activity closes. */
    public void handleExit() {
        finish();
    }
}
