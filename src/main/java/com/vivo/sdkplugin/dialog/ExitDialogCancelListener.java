package com.vivo.sdkplugin.dialog;

import android.content.DialogInterface;

/** A cancelled exit dialog leaves its page. */
public class ExitDialogCancelListener implements DialogInterface.OnCancelListener {
    public final ExitPage page;

    public ExitDialogCancelListener(ExitPage page) {
        this.page = page;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        page.handleExit();
    }
}
