package com.vivo.mobilead.util;

import android.content.Context;

/** dp to px. */
public class n {
    public static int b(Context context, float dp) {
        return ScreenUtil.dp2px(context, dp);
    }
}
