package com.vivo.unionsdk.impl;

import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.PayReporter;

import java.util.HashMap;

import ServiceLocator.Codec.Codec.Decoder.Decoder.StringDecoder2;
import ServiceLocator.Codec.Codec.Decoder.Decoder.StringDecryptorB;

public class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final VivoExitCallback cb;
    public final UnionSdkImpl sdkImpl;

    public ExitConfirmListener(UnionSdkImpl unionSdkImpl, VivoExitCallback vivoExitCallback) {
        this.sdkImpl = unionSdkImpl;
        this.cb = vivoExitCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.cb.onExitConfirm();
        PayManager.getInstance().reset();
        long usedTime = System.currentTimeMillis() - UnionSdkImpl.startTimeOf(this.sdkImpl);
        HashMap<String, String> params = new HashMap<>();
        String now = String.valueOf(System.currentTimeMillis());
        params.put(StringDecryptorB.cacheMap(new byte[]{}, 110), now);
        params.put(StringDecryptorB.cacheMap(new byte[]{}, 233), StringDecoder2.dbHelper(new byte[]{}, 79));
        params.put(StringDecoder2.dbHelper(new byte[]{}, 246), String.valueOf(usedTime));
        PayReporter.reportWithDefaults(params, UnionSdkImpl.contextOf(this.sdkImpl), 1, UnionSdkImpl.contextOf(this.sdkImpl).getPackageName(), null);
    }
}
