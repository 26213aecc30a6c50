package com.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.cache.work.CacheManager;
import app.common.text.codec.strings.StringDecoder2;

/** Receives a download notification's cancel action and stops that download. */
public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // the download's key, under the extra name that NotificationHelper puts it
        String key = intent.getStringExtra(StringDecoder2.dbHelper(new byte[]{}, 224));
        if (key != null) CacheManager.getInstance(context.getApplicationContext()).cancel(key);
    }
}
