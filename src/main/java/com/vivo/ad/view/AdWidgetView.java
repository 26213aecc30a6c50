package com.vivo.ad.view;

import android.content.Context;
import android.widget.ImageView;

import com.vivo.ad.model.WidgetInfo;

/** A server-styled widget button (close or action) of its given size. */
public class AdWidgetView extends ImageView {
    private final ClickTracker tracker = new ClickTracker();

    public AdWidgetView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setDataToView(WidgetInfo info) {
        setLayoutParams(new android.view.ViewGroup.LayoutParams(info.getWidth(getContext(), 16), info.getHeight(getContext(), 16)));
        setBackgroundColor(0x33000000);
    }

    public void setOnADWidgetClickListener(OnAdWidgetClickListener listener) {
        tracker.attach(this, listener, true);
    }
}
