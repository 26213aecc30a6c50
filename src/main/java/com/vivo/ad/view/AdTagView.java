package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The ad tag: the source's icon and name. */
public class AdTagView extends LinearLayout {
    private final ImageView icon;
    private final TextView text;

    public AdTagView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        icon = new ImageView(context);
        text = new TextView(context);
        addView(icon);
        addView(text);
    }

    public void setTagBackground(Drawable drawable) { setBackground(drawable); }

    public void setTextStyle(int size, int color) {
        text.setTextSize(size);
        text.setTextColor(color);
    }

    public void setTagContent(Bitmap bitmap, String tag, String extra, boolean showExtra) {
        icon.setImageBitmap(bitmap);
        icon.setVisibility(bitmap == null ? GONE : VISIBLE);
        text.setText(showExtra && extra != null ? tag + " " + extra : tag);
    }
}
