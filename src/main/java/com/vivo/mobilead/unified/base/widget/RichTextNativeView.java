package com.vivo.mobilead.unified.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/** The native view of RichTextView: a TextView with rounded borders and a colour or image background. */
public class RichTextNativeView extends TextView {
    private final float[] radii = new float[8];
    private int borderWidth;
    private int borderColor;
    private ImageView.ScaleType scaleType;

    public RichTextNativeView(Context context) {
        super(context);
    }

    public void setScaleType(ImageView.ScaleType scaleType) { this.scaleType = scaleType; }

    public void setBorderWidth(int color, float width) {
        borderColor = color;
        borderWidth = (int) width;
    }

    public void setBorderTopLeftRadius(int r) { radii[0] = radii[1] = r; }
    public void setBorderTopRightRadius(int r) { radii[2] = radii[3] = r; }
    public void setBorderBottomRightRadius(int r) { radii[4] = radii[5] = r; }
    public void setBorderBottomLeftRadius(int r) { radii[6] = radii[7] = r; }

    public void applyTypeface(Typeface typeface, int style) { setTypeface(typeface, style); }

    public void applyLineSpacing(float extra, float mult) { setLineSpacing(extra, mult); }

    /** A colour background with the rounded corners; 0 clears it. */
    public void setTvBg(int color) {
        if (color == 0) {
            setBackground(null);
            return;
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadii(radii);
        if (borderWidth > 0) {
            bg.setStroke(borderWidth, borderColor);
        }
        setBackground(bg);
    }

    public void setPicBg(Bitmap bitmap) {
        if (bitmap != null) {
            setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }

    public void setDataBg(byte[] data, File file) {
        Bitmap bitmap = null;
        if (data != null) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (file != null) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
        }
        setPicBg(bitmap);
    }
}
