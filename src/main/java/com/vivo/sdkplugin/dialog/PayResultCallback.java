package com.vivo.sdkplugin.dialog;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.pay2.AuthenticManager;

/** The result of buying the game from the exit page: paid passes the verification, anything else fails it. */
public class PayResultCallback implements VivoPayCallback {
    public final PayCallback parent;

    public PayResultCallback(PayCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
        parent.parent.dialog.cancel();
        if (code == 0) {
            AuthenticManager.getInstance().onVerifySuccess();
        } else {
            AuthenticManager.getInstance().onVerifyFailed(code);
        }
    }
}
