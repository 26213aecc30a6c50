/*
 * Handles a click on a retain dialog's secondary control: it reports an event through ExitPage
 * using the dialog's context, signals a failed verification with code 101 to the AuthenticManager
 * singleton, then cancels the dialog.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.unionsdk.pay2.AuthenticManager;

import strguard.runtime.core.text.decode.StringDecoder2;
import strguard.runtime.core.text.decode.StringDecryptorB;

public class RetainSecondaryClickListener implements View.OnClickListener {
    public final ExitPage.ExitRetainDialog dialog;

    public RetainSecondaryClickListener(ExitPage.ExitRetainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ExitPage.reportEvent(this.dialog.getContext(),
                StringDecryptorB.decrypt(new byte[]{}, 149),
                StringDecoder2.decode(new byte[]{-16}, 193));
        AuthenticManager.getInstance().onVerifyFailed(101);
        this.dialog.cancel();
    }
}
