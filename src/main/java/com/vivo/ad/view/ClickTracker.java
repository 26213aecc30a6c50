package com.vivo.ad.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.click.ClickInfo;

/** Sends a view's taps, with where the finger went down, to an OnAdWidgetClickListener. */
class ClickTracker {
    private int x, y, rawX, rawY;

    @SuppressLint("ClickableViewAccessibility")
    void attach(final View view, final OnAdWidgetClickListener listener, final boolean isButton) {
        if (listener == null) {
            view.setOnTouchListener(null);
            view.setOnClickListener(null);
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x = (int) event.getX();
                    y = (int) event.getY();
                    rawX = (int) event.getRawX();
                    rawY = (int) event.getRawY();
                }
                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v, x, y, rawX, rawY, isButton, ClickInfo.DEFAULT);
            }
        });
    }
}
