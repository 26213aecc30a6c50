package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.pay2.CookieSyncManager;

/** The id of the account last signed in on this device (kept by the cookie store). */
public class TokenProvider {
    private static TokenProvider instance;
    private final Context context;

    private TokenProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TokenProvider getInstance(Context context) {
        if (instance == null) {
            instance = new TokenProvider(context);
        }
        return instance;
    }

    public String getId() {
        return CookieSyncManager.init(context).getUniqueId();
    }
}
