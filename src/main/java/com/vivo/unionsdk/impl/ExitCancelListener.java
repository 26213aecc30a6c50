package com.vivo.unionsdk.impl;

import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoExitCallback;

/** "Cancel" of the web path's exit dialog. */
public class ExitCancelListener implements DialogInterface.OnClickListener {
    private final VivoExitCallback callback;

    public ExitCancelListener(UnionSdkImpl sdkImpl, VivoExitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        callback.onExitCancel();
    }
}
