package com.vivo.unionsdk;

import android.content.Context;
import android.os.SystemClock;

import com.vivo.unionsdk.report.PayReporter;

/** Times the player's sessions while the game's activities are in front, and reports each one. */
public class LifecycleHelper {
    private final Context context;
    private final int appType;
    private long startTime = -1;

    public LifecycleHelper(Context context, int appType) {
        this.context = context.getApplicationContext();
        this.appType = appType;
    }

    /** A new link to the service app: a session still open starts again from now. */
    public void init() {
        if (startTime >= 0) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public boolean needsStart() {
        return startTime < 0;
    }

    public void start() {
        if (startTime < 0) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public void stop() {
        if (startTime >= 0) {
            long session = SystemClock.elapsedRealtime() - startTime;
            startTime = -1;
            PayReporter.reportWithExtras(context, "session", String.valueOf(appType), String.valueOf(session));
        }
    }
}
