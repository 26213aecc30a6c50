package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** When the last pay check was refused. */
public class TimeRecord {
    private static TimeRecord instance;
    private final SharedPreferences prefs;

    private TimeRecord(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_time_record", Context.MODE_PRIVATE);
    }

    public static synchronized TimeRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TimeRecord(context);
        }
        return instance;
    }

    public void setTime(long time) {
        prefs.edit().putLong("time", time).apply();
    }
}
