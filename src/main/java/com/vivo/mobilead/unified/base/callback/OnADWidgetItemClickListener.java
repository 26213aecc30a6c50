package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.click.ClickInfo;

public interface OnADWidgetItemClickListener {
    void onItemClick(View view, int index, int rawX, int rawY, int x, int y, boolean isButton, ClickInfo clickArea);
}
