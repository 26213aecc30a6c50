package com.vivo.mobilead.util;

import android.view.View;

public class ViewIdUtil {
    public static int generateViewId() {
        return View.generateViewId();
    }
}
