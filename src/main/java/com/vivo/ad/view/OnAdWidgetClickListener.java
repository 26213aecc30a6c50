package com.vivo.ad.view;

import android.view.View;

import com.vivo.mobilead.model.click.ClickInfo;

public interface OnAdWidgetClickListener {
    void onClick(View view, int x, int y, int rawX, int rawY, boolean isButton, ClickInfo clickInfo);
}
