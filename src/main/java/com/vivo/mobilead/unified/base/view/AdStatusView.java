package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** A small status line over the ad (a tip or message). */
public class AdStatusView extends TextView {
    public AdStatusView(Context context) {
        super(context);
        setTextColor(0xFFFFFFFF);
        setBackgroundColor(0x99000000);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    public void showMessage(String msg) {
        setText(msg);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
