package app.config.asset;

import android.content.Context;

import ad.sdk.bridge.AdTracker;

/** The installed app's version. */
public final class AppVersion {
    private static final AppVersion instance = new AppVersion();

    public static AppVersion getInstance() {
        return instance;
    }

    public String getVersion() {
        Context context = AdTracker.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
