package ads.agent.base.session;

import android.view.View;

/** A layout of the game's that a native ad is bound into: its container. */
public class PromoLayoutHelper {
    private final View container;

    public PromoLayoutHelper(View container) {
        this.container = container;
    }

    public View getContainer() {
        return container;
    }
}
