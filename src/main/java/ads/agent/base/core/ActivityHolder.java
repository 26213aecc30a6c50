package ads.agent.base.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The game's activity as the ad managers show in it: one ad layer over its content per container name. */
public class ActivityHolder {
    private final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /** The ad layer named {@code name} over the activity's content, added on first use. */
    public ViewGroup findView(String name) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View layer = content.findViewWithTag(ActivityHolder.class.getName() + name);
        if (layer == null) {
            layer = new FrameLayout(activity);
            layer.setTag(ActivityHolder.class.getName() + name);
            content.addView(layer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return (ViewGroup) layer;
    }

    public void addView(View view, String name) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        findView(name).addView(view);
    }

    /** The ad material shown through this holder (a ready native ad's, see NativeAdSlot); none here. */
    public app.sdk.ad.data.OverlayMaterial getAdSlot() {
        return null;
    }

    public void attach(View view, String name) {
        addView(view, name);
    }
}
