package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;

/** Density and orientation helpers. */
public class ScreenUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Configuration orientation: 1 portrait, 2 landscape. */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /** 1 when the screen is landscape, else 0. */
    public static int getScreenOrientation(Context context) {
        return getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }
}
