package com.qq.e.comm.plugin.web.cache;

import android.content.Context;

import java.io.File;

/** Prepares the ad web pages' cache directory. */
public class WebCacheInitializer {
    public static void init(Context context) {
        if (context != null) {
            new File(context.getCacheDir(), "gdt_web").mkdirs();
        }
    }
}
