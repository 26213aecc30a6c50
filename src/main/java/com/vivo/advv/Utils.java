package com.vivo.advv;

import android.content.res.Resources;

/** Unit and expression helpers of the view-template library. */
public class Utils {
    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    public static int dp2px(float dp) {
        return dp2px((double) dp);
    }

    public static int dp2px(int dp) {
        return dp2px((double) dp);
    }

    /** Is the value a data expression like "${name}"? */
    public static boolean isEL(String value) {
        return value != null && value.length() > 3 && value.startsWith("${") && value.endsWith("}");
    }
}
