package com.vivo.mobilead.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.ex.gkbb.vivo.R;

/** The prompt shown after an ad's app was installed: open it now? */
public class OpenAppPrompt {
    private final Activity activity;
    private AlertDialog dialog;

    public OpenAppPrompt(Activity activity) {
        this.activity = activity;
    }

    public void show(final String packageName, String label) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss();
        dialog = new AlertDialog.Builder(activity)
                .setTitle(label)
                .setMessage(activity.getString(R.string.ads1_app_installed, label))
                .setPositiveButton(R.string.ads1_open_app, (d, which) -> {
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                    if (intent != null) {
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
