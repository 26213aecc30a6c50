/*
 * Handles the exit retain dialog's primary button: the first click reports an event and opens a
 * URI in the dialog's activity, and later clicks do nothing.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.view.View;

import com.vivo.unionsdk.utils.CommonUtils;

import protection.strings.runtime.codec.impl.StringDecryptorB;

public class RetainClickListener implements android.view.View.OnClickListener {
    public final ExitPage.ExitRetainDialog dialog;

    public RetainClickListener(ExitPage.ExitRetainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ExitPage.ExitRetainDialog dialog = this.dialog;
        // The clicked flag lives on the dialog and is set before the URI opens, so a quick second
        // tap cannot open it twice.
        if (dialog.clicked) {
            return;
        }
        else {
            dialog.clicked = true;
            ExitPage.reportEvent(dialog.getContext(), StringDecryptorB.decrypt(new byte[]{}, 197), StringDecryptorB.decrypt(new byte[]{}, 20));
            CommonUtils.openUri((Activity) dialog.getActivity(), StringDecryptorB.decrypt(new byte[]{}, 100));
        }
    }
}
