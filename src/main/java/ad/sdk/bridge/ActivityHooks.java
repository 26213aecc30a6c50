package ad.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import app.config.asset.base.util.AppUtils;

/** What the game activity's lifecycle delegate does to the window and hands on to the boot class. */
public final class ActivityHooks {

    /** A game screen stays on. */
    public static void setup(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void applyFullscreen(Activity activity) {
        AppUtils.setImmersiveMode(activity);
    }

    /** Gives the system bars back while the game is not in front. */
    public static void restore(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
    }

    public static void handleIntent(Activity activity, Intent intent) {
        activity.setIntent(intent);
        sdk.core.base.base.lib.SdkBoot.dispatchNewIntent(activity, intent);
        sdk.core.base.base.lib.ModuleDispatcher.getInstance().activityOnNewIntent(activity, intent);
    }

    public static void handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
        sdk.core.base.base.lib.SdkBoot.dispatchActivityResult(activity, requestCode, resultCode, data);
        sdk.core.base.base.lib.ModuleDispatcher.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    /** The class name of the app's main (launcher) activity, "" when it has none. */
    public static String getMainActivityName() {
        Context context = AdTracker.getInstance().getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
    }
}
