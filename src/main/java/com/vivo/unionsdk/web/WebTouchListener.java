package com.vivo.unionsdk.web;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the page gives the web view focus, so its input fields take the keyboard. */
public class WebTouchListener implements View.OnTouchListener {

    public WebTouchListener(WebViewPanel panel) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !view.hasFocus()) {
            view.requestFocus();
        }
        return false;
    }
}
