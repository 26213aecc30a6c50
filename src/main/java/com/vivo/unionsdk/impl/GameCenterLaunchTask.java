package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.pay2.LoginManager;
import com.vivo.unionsdk.report.PayReporter;

import ServiceLocator.Codec.Codec.Decoder.Decoder.StringDecoder2;

public class GameCenterLaunchTask implements Runnable {
    public final PendingCallHolder holder;

    public GameCenterLaunchTask(PendingCallHolder pendingCallHolder) {
        this.holder = pendingCallHolder;
    }

    @Override // java.lang.Runnable
    public void run() {
        LoginManager.getInstance().openUrl(this.holder.task.activity, StringDecoder2.dbHelper(new byte[]{}, 189), 0);
        PayReporter.reportWithExtras(this.holder.task.activity, StringDecoder2.dbHelper(new byte[]{}, 146), StringDecoder2.dbHelper(new byte[]{}, 149));
    }
}
