package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadUtils;

/** Posts to the main thread through {@link ThreadUtils.MainHandler}. */
public class MainThreadPoster {
    private static final MainThreadPoster INSTANCE = new MainThreadPoster();

    public static MainThreadPoster getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        ThreadUtils.MainHandler.getMainHandler().post(runnable);
    }
}
