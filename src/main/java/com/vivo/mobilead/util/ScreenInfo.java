package com.vivo.mobilead.util;

import android.content.res.Resources;

/** Screen metrics. */
public class ScreenInfo {

    /** The display density (pixels per dp). */
    public static float getMetric() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
