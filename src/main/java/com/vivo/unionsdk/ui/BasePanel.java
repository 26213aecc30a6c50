package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

/** A screen of the SDK shown in {@link PanelActivity}; the activity passes its lifecycle on. */
public class BasePanel {
    protected final Activity activity;
    protected final Map params;

    public BasePanel(Activity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    /** True when the panel handled the back key. */
    public boolean onBackPressed() {
        return false;
    }

    public void applyOrientation() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void finish() {
        activity.finish();
    }
}
