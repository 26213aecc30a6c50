package com.vivo.advv.vaf.framework;

import android.content.Context;

/** Converts template units (rp, 750 per screen width) to pixels. */
public class ViewManager {
    private final Context context;

    public ViewManager(Context context) { this.context = context; }

    public int rp2px(double rp) {
        return (int) (rp * context.getResources().getDisplayMetrics().widthPixels / 750.0 + 0.5);
    }
}
