package adsdk.core.common.util.display;

import android.content.Context;
import android.content.res.Configuration;

/** Screen facts the splash asks for. */
public final class ScreenUtil {

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
