package com.vivo.ad.view;

import android.content.Context;
import android.widget.TextView;

/** A widget's button. */
public class WidgetButtonView extends TextView {
    private final ClickTracker tracker = new ClickTracker();

    public WidgetButtonView(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(OnAdWidgetClickListener listener) {
        tracker.attach(this, listener, true);
    }
}
