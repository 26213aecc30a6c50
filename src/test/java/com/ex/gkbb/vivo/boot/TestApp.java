package com.ex.gkbb.vivo.boot;

import android.content.Context;

import com.ex.gkbb.vivo.App;

/** App with its attachBaseContext reachable from the tests. */
public class TestApp extends App {
    public void attach(Context base) {
        attachBaseContext(base);
    }
}
