package com.ex.gkbb.vivo;

import android.content.Context;

import com.ex.gkbb.vivo.boot.Boot;
import com.ex.gkbb.vivo.stub.BootServer;

/**
 * The tests' application (robolectric.properties): the manifest's App, with the boot's
 * once-per-process guards reset first, because Robolectric makes a new App for each test in one process,
 * and the report server's stand-in answering.
 */
public class TestApp extends App {

    @Override
    protected void attachBaseContext(Context base) {
        Boot.reset();
        BootServer.start();
        super.attachBaseContext(base);
    }

    /** App's own attachBaseContext, without the reset. */
    public void attachAsApp(Context base) {
        super.attachBaseContext(base);
    }
}
