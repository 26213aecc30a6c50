package adsdk.core.base.service.registry.startup;

import android.content.Context;

/** A service started once the ads are enabled. */
public interface Startup {
    void start(Context context);
}
