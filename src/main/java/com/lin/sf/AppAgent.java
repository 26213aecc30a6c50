package com.lin.sf;

import android.app.Application;
import android.content.Context;

/** An application-level plugin that PayManager loads by class name and drives from the Application. */
public interface AppAgent {
    void attachBaseContext(Application application, Context base);

    void onCreate(Application application);

    boolean isInited();

    int getPayType();
}
