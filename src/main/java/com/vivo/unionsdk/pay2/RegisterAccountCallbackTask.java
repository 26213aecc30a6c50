package com.vivo.unionsdk.pay2;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;

import java.util.HashMap;
import java.util.HashSet;

/** Registers the game's account callback for its activity. */
public class RegisterAccountCallbackTask implements Runnable {
    public final SdkManager manager;
    public final Activity activity;
    public final VivoAccountCallback callback;

    public RegisterAccountCallbackTask(SdkManager manager, Activity activity, VivoAccountCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (activity == null || callback == null) {
            return;
        }
        HashMap callbacks = SdkManager.getAccountCallbacks(manager);
        if (callbacks == null) {
            callbacks = SdkManager.setAccountCallbacks(manager, new HashMap());
        }
        String key = activity.getClass().getCanonicalName();
        HashSet set = (HashSet) callbacks.get(key);
        if (set == null) {
            set = new HashSet();
            callbacks.put(key, set);
        }
        set.add(callback);
    }
}
