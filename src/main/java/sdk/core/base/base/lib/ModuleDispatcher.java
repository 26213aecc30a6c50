package sdk.core.base.base.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK core that the boot class drives: it holds the application, the current activity and the
 * init state (read by the app through {@code ad.sdk.bridge.AdTracker}) and hands the application and
 * activity lifecycle to the modules registered with it (pay, share, analytics, ad agent, ...).
 */
public class ModuleDispatcher {

    /** A module that takes part in the lifecycle; every call is optional. */
    public interface Module {
        default void applicationAttachBaseContext(Application application, Context base) {}
        default void applicationOnCreate(Application application) {}
        default void activityOnCreate(Activity activity) {}
        default void activityOnResume(Activity activity) {}
        default void activityOnPause(Activity activity) {}
        default void activityOnDestroy(Activity activity) {}
        default void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
        default void activityOnNewIntent(Activity activity, Intent intent) {}
        default void init(Context context) {}
        default void resetPayState() {}
    }

    private static final ModuleDispatcher instance = new ModuleDispatcher();
    public final List<Module> modules = new ArrayList<>();
    private Application application;
    private Activity activity;
    private Object adAppId;
    private boolean enabled;

    public static ModuleDispatcher getInstance() {
        return instance;
    }

    public void register(Module module) {
        modules.add(module);
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
        MMKV.initialize(base);
        if (modules.isEmpty()) {
            // the modules the boot fans out to
            register(app.pay.order.PayManager.getSharedInstance());
            register(sdk.core.analytics.AnalyticsManager.getInstance());
            register(com.torletor.share.ShareManager.getInstance());
            register(new adsdk.core.agent.manager.AdAgentModule());
        }
        for (Module m : modules) m.applicationAttachBaseContext(application, base);
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        for (Module m : modules) m.applicationOnCreate(application);
    }

    public void activityOnCreate(Activity activity) {
        this.activity = activity;
        for (Module m : modules) m.activityOnCreate(activity);
    }

    public void activityOnResume(Activity activity) {
        this.activity = activity;
        for (Module m : modules) m.activityOnResume(activity);
    }

    public void activityOnPause(Activity activity) {
        for (Module m : modules) m.activityOnPause(activity);
    }

    public void activityOnDestroy(Activity activity) {
        for (Module m : modules) m.activityOnDestroy(activity);
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (Module m : modules) m.activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (Module m : modules) m.activityOnNewIntent(activity, intent);
    }

    /** Records the id of the config that init was given (null until init). */
    public void setInitialized(Object id) {
        adAppId = id;
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        for (Module m : modules) m.init(getContext());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Object getAdAppId() {
        return adAppId;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return application;
    }

    /** Logout from the exit page: each module drops its account and pay state. */
    public void resetPayState() {
        for (Module m : modules) m.resetPayState();
    }
}
