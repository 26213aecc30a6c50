/*
 * Passes the scheme-specific part of the broadcast's data URI to ActivityTracker.onPackageAdded,
 * but only when the action equals the decoded constant and data is present.
 */
package com.vivo.mobilead.f;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import guard.runtime.core.text.codec.StringDecoder2;

public class PackageChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == null || !intent.getAction().equals(StringDecoder2.decode(new byte[]{}, 120)) || intent.getData() == null)
            return;
        ActivityTracker.getInstance().onPackageAdded(intent.getData().getSchemeSpecificPart());
    }
}
