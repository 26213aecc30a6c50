package adsdk.ads.model.bean;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/** A native ad's session with the game's view. */
public final class AdSession {

    /** The game hands over the view it rendered the ad into, with the views that take clicks. */
    public interface RegisterListener {
        void onRegister(NativeAdHolder holder, List<View> clickViews, FrameLayout.LayoutParams params);
    }
}
