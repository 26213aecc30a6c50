/*
 * Receives the pay info requested from the exit confirm dialog. With no info, it fails
 * verification with code 105 and cancels the dialog. Otherwise it logs and passes the info to the
 * SDK handler's pay call with a PayResultCallback.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;

import com.vivo.sdkplugin.callback.PayInfoListener;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay2.AuthenticManager;
import com.vivo.unionsdk.pay2.SdkInitializer;

import protection.strings.runtime.codec.impl.StringDecoder2;
import protection.strings.runtime.codec.impl.StringDecryptorB;

public class PayCallback implements PayInfoListener {
    public final ConfirmClickListener parent;

    public PayCallback(ConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPayInfo(VivoPayInfo payInfo) {
        if (payInfo == null) {
            AuthenticManager.getInstance().onVerifyFailed(105);
            parent.dialog.cancel();
            return;
        }

        // The dialog's getActivity result is cast to Activity for the pay call, and
        // PayResultCallback keeps this callback as its parent.
        Activity act = (Activity) parent.dialog.getActivity();
        com.vivo.unionsdk.utils.Logger.log(StringDecoder2.decode(new byte[]{}, 191), StringDecryptorB.decrypt(new byte[]{}, 86));
        SdkInitializer.getInstance().getHandler().pay(act, payInfo, new PayResultCallback(this));
    }
}
