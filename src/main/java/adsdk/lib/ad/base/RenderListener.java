package adsdk.lib.ad.base;

import android.view.View;

/** The game's listener of a rendered native ad view. */
public interface RenderListener {
    void render(View view, String title);
}
