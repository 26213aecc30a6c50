package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.ui.PanelActivity;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/** Opens the SDK's own pages and the store apps' pages. */
public class JumpUtils {
    private static final String TAG = "JumpUtils";

    /** Opens the SDK's page activity over the caller on the named page, with the parameters as extras. */
    public static void jumpToClientActivity(Activity activity, String name, String packageName, HashMap<String, String> params) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PanelActivity.class);
        putExtras(intent, params);
        intent.putExtra(PanelActivity.EXTRA_PAGE, name);
        intent.putExtra("fromPackage", packageName);
        activity.startActivity(intent);
    }

    /** Opens a page of the store's game center app. */
    public static void jumpToGameCenter(Activity activity, String uri, String packageName, HashMap<String, String> params) {
        jumpTo(activity, uri, packageName, params);
    }

    /** Opens a page (by its address) in the store app; false when no app takes it. */
    public static boolean jumpTo(Activity activity, String uri, String packageName, HashMap<String, String> params) {
        if (activity == null || uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        putExtras(intent, params);
        intent.putExtra("fromPackage", packageName);
        try {
            activity.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Logger.warn(TAG, "no app for " + uri, e);
            return false;
        }
    }

    /** Opens one of the store app's pages by its jump type. */
    public static boolean jumpTo(Activity activity, int jumpType, String packageName, HashMap<String, String> params) {
        HashMap<String, String> all = params == null ? new HashMap<>() : new HashMap<>(params);
        all.put("jumpType", String.valueOf(jumpType));
        return jumpTo(activity, "union://jump/" + jumpType, packageName, all);
    }

    private static void putExtras(Intent intent, Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
    }
}
