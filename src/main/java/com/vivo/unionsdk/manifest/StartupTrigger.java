/*
 * Starts a background manifest check, but only when SdkManager reports self-check mode; otherwise
 * it does nothing.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;

import com.vivo.unionsdk.pay2.SdkManager;
import com.vivo.unionsdk.utils.Logger;

import ServiceLocator.core.runtime.text.decoder.ENotify;

public class StartupTrigger {
    public static void trigger(Context context) {
        boolean selfCheck = SdkManager.getInstance().isSelfCheck();
        if (selfCheck) {
            Logger.debug(ENotify.decode(new byte[]{}, 143), ENotify.decode(new byte[]{}, 77));
            // opens a new thread to check
            new ManifestCheckTask(context).execute(new Void[]{null});
        }
    }
}
