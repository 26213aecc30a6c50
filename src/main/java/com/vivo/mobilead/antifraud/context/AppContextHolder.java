package com.vivo.mobilead.antifraud.context;

import android.content.Context;

/** The anti-fraud module's application context (under both names its classes read) and the server token last got. */
public class AppContextHolder {
    public static Context appContext;
    public static Context context;
    public static String cachedToken;

    public static void init(Context ctx) {
        appContext = ctx.getApplicationContext();
        context = appContext;
    }
}
