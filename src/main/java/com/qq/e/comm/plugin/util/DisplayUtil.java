package com.qq.e.comm.plugin.util;

import android.content.Context;

/** Screen size in pixels and px to dp. */
public class DisplayUtil {
    public static int pxToDip(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
