package ads.agent.core.base.platform;

import android.view.View;
import android.view.ViewGroup;

/** Takes an ad view off the screen. */
public final class ViewRemover {

    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
