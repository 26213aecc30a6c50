package com.vivo.unionsdk.impl;

import android.app.Activity;

/** A call waiting for its activity. */
public class PendingCallHolder {
    public Task task;

    public PendingCallHolder(Activity activity) {
        this.task = new Task(activity);
    }

    public static class Task {
        public final Activity activity;

        public Task(Activity activity) {
            this.activity = activity;
        }
    }
}
