/*
 * Handles the exit confirm dialog's cancel button by reporting a click event, cancelling the
 * dialog and telling AuthenticManager that verification failed with code 106.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.unionsdk.pay2.AuthenticManager;

import protection.strings.runtime.codec.impl.StringDecoder2;
import protection.strings.runtime.codec.impl.StringDecryptorB;

public class CancelClickListener implements android.view.View.OnClickListener {
    public final ExitPage.ExitConfirmDialog dialog;

    public CancelClickListener(ExitPage.ExitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ExitPage.reportEvent(dialog.getContext(), StringDecryptorB.decrypt(new byte[]{}, 45), StringDecoder2.decode(new byte[]{-43}, 228));
        // Cancelling rather than dismissing also fires any cancel listener on the dialog, such as
        // the one ExitPage attaches.
        dialog.cancel();
        AuthenticManager.getInstance().onVerifyFailed(106);
    }
}
