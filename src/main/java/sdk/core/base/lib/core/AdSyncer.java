package sdk.core.base.lib.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** An ad module in one of the {@link AdSyncers} slots: it takes the boot's lifecycle calls it needs. */
public class AdSyncer {
    public void attachBaseContext(Application application, Context base) {}
    public void applicationCreate(Application application) {}
    public void init(Context context) {}
    public void dispatchActivityCreate(Activity activity) {}
    public void dispatchActivityResume(Activity activity) {}
    public void dispatchActivityPause(Activity activity) {}
    public void dispatchActivityDestroy(Activity activity) {}
    public void stop() {}
}
