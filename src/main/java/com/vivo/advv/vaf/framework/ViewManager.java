package com.vivo.advv.vaf.framework;

import android.content.Context;

/** Holds the template widget builders and converts template units (rp, 750 per screen width) to pixels. */
public class ViewManager {
    private final Context context;
    private final android.util.SparseArray<com.vivo.advv.vaf.virtualview.core.ViewBase.IBuilder> builders = new android.util.SparseArray<>();

    public ViewManager(Context context) { this.context = context; }

    public void registerBuilder(int id, com.vivo.advv.vaf.virtualview.core.ViewBase.IBuilder builder) { builders.put(id, builder); }

    public com.vivo.advv.vaf.virtualview.core.ViewBase.IBuilder getBuilder(int id) { return builders.get(id); }

    public int rp2px(double rp) {
        return (int) (rp * context.getResources().getDisplayMetrics().widthPixels / 750.0 + 0.5);
    }
}
