package com.vivo.mobilead.util;

import android.content.res.Configuration;

import com.vivo.mobilead.manager.AdManager;

/** Screen orientation and the clock, as requests send them. */
public class ScreenInfoHelper {

    /** 1 portrait, 2 landscape. */
    public static int getScreenMode() {
        if (AdManager.getInstance().getContext() == null) {
            return 1;
        }
        int o = AdManager.getInstance().getContext().getResources().getConfiguration().orientation;
        return o == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
