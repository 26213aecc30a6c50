package app.config.asset;

import android.content.Context;
import android.text.TextUtils;

import app.config.asset.base.util.AppUtils;

/** The app's packaged settings: string resources by name, then manifest meta-data. */
public final class ResourceConfig {
    private static ResourceConfig instance;
    private final Context context;

    private ResourceConfig(Context context) {
        this.context = context;
    }

    public static synchronized ResourceConfig getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new ResourceConfig(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** The string resource named name, "" when there is none. */
    public String lookup(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public String findInSection(String fallback, String name) {
        String value = lookup(name);
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /** As lookup; with withMetaData also the manifest meta-data of that name. */
    public String find(String name, boolean withMetaData) {
        String value = lookup(name);
        return TextUtils.isEmpty(value) && withMetaData && !TextUtils.isEmpty(name) ? AppUtils.getMetaData(context, name) : value;
    }
}
