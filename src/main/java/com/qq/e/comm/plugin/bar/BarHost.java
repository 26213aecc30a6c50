package com.qq.e.comm.plugin.bar;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.qq.e.comm.plugin.util.SystemUiHelper;

/** An activity with a support action bar. */
public class BarHost {
    private final AppCompatActivity activity;

    private BarHost(AppCompatActivity activity) {
        this.activity = activity;
    }

    /** The host of the context's activity, or null when it has no support action bar. */
    public static BarHost from(Context context) {
        Activity activity = SystemUiHelper.getActivity(context);
        return activity instanceof AppCompatActivity ? new BarHost((AppCompatActivity) activity) : null;
    }

    public BarController getController() {
        return activity.getSupportActionBar() == null ? null : new BarController(activity.getSupportActionBar());
    }
}
