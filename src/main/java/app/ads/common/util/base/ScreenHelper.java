package app.ads.common.util.base;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen size a native ad was loaded for. */
public class ScreenHelper {
    public final int width;
    public final int height;

    public ScreenHelper(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }
}
