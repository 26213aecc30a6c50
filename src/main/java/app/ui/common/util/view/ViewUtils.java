package app.ui.common.util.view;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
