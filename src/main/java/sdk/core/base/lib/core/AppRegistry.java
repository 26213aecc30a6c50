package sdk.core.base.lib.core;

import android.app.Application;

/** Keeps the application the boot registered. */
public final class AppRegistry {
    public static final AppRegistry instance = new AppRegistry();
    public Application application;

    public void register(Application application) {
        this.application = application;
    }
}
