package sdk.core.ad.manager;

import android.app.Activity;
import android.view.View;

/** What an ad page loader asks of its screen and tells it. */
public abstract class AdPageCallback {
    public abstract Activity getActivity();

    /** The page's view is ready to show. */
    public abstract void onViewLoaded(View view, String url);
}
