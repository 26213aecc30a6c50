package ads.agent.base.session;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/** What a native ad's view is told when the game lays it out. */
public final class ViewCallbacks {

    /** The game renders the ad into its own root view. */
    public interface RenderCallback {
        void onRender(ViewGroup nativeRoot, List<View> views, FrameLayout.LayoutParams params);
    }

    /** The game binds the ad into a layout of its own (the native splash). */
    public interface BindListener {
        void onBind(PromoLayoutHelper viewBinder, List<View> environmentViews, FrameLayout.LayoutParams miniWindowParams);
    }
}
