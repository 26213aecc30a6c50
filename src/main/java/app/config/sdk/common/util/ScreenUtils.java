package app.config.sdk.common.util;

import android.content.Context;

/** Screen sizes of a context's display. */
public class ScreenUtils {
    private final Context context;

    private ScreenUtils(Context context) {
        this.context = context;
    }

    public static ScreenUtils getInstance(Context context) {
        return new ScreenUtils(context);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
