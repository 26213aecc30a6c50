/*
 * Handles the exit confirm dialog's confirm button by reporting the click and closing the dialog.
 * It then sends a pay command built from AuthenticManager's current params, and a PayCallback
 * receives the resulting pay info.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.sdkplugin.command.PayCommand;
import com.vivo.unionsdk.pay2.AuthenticManager;
import com.vivo.unionsdk.pay2.SdkManager;

import protection.strings.runtime.codec.impl.StringDecryptorB;

public class ConfirmClickListener implements android.view.View.OnClickListener {
    public final ExitPage.ExitConfirmDialog dialog;

    public ConfirmClickListener(ExitPage.ExitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ExitPage.reportEvent(dialog.getContext(), StringDecryptorB.decrypt(new byte[]{}, 93), StringDecryptorB.decrypt(new byte[]{}, 84));
        // Dismiss, unlike cancel, does not fire the dialog's cancel listener, so confirming is not
        // treated as backing out.
        dialog.dismiss();
        PayCommand request = new PayCommand();
        request.setPayParams(AuthenticManager.getInstance().getParams());
        // The callback keeps this listener so it can reach the dialog later, and the host package
        // name comes from the dialog's context.
        SdkManager.getInstance().sendCommandWithPayListener(request, new PayCallback(this), dialog.getContext().getPackageName());
    }
}
