package com.vivo.mobilead.util;

import android.graphics.Color;

public class ColorUtils {
    /** The colour, or 0 (none) when the text is not one. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
