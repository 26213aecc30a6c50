package com.ex.gkbb.vivo;

import android.app.Application;
import android.content.Context;

/** The program's start: the Application named in the manifest, which drives the boot class. */
public class App extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
