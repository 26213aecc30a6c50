package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.OnAdWidgetClickListener;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.ScreenUtil;

/** An ad's action button ("View", "Install", "Open"), reporting taps to its listener; an app ad's download shows in it. */
public class ActionButtonView extends InstallView {
    private OnAdWidgetClickListener listener;
    private int style;

    public ActionButtonView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = ScreenUtil.dp2px(context, 10);
        setPadding(pad, pad / 2, pad, pad / 2);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v, (int) v.getX(), (int) v.getY(), (int) v.getX(), (int) v.getY(), true, ClickInfo.DEFAULT);
            }
        });
    }

    public void setOnAWClickListener(OnAdWidgetClickListener listener) {
        this.listener = listener;
    }

    public void setAdStyle(AdItem adItem, int style) {
        this.style = style;
        refreshStyle();
    }

    public void resetState() {
        setEnabled(true);
    }

    /** Style 0: filled blue; 1: a transparent button under a server widget. */
    public void refreshStyle() {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(ScreenUtil.dp2px(getContext(), 14));
        bg.setColor(style == 1 ? Color.TRANSPARENT : 0xFF456FFF);
        setBackground(bg);
        setTextColor(Color.WHITE);
    }

    public void setText(AdItem adItem) {
        setText(AdDataUtil.getButtonText(getContext(), adItem));
    }
}
