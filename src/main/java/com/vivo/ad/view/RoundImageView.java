package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

import java.io.File;

/** An image with rounded corners; shows the ad's picture or the first frame of its GIF. */
public class RoundImageView extends ImageView {
    private final float radius;
    private final Path clip = new Path();
    private final ClickTracker tracker = new ClickTracker();
    private int overlayColor;

    public RoundImageView(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    public void setOnADWidgetClickListener(OnAdWidgetClickListener listener) {
        tracker.attach(this, listener, false);
    }

    public void setImageData(byte[] data, File file) {
        Bitmap bitmap = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length)
                : file != null ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    public void setGifRoundWithOverlayColor(int color) {
        overlayColor = color;
    }

    public void setGifData(byte[] data, File file) {
        setBackgroundColor(overlayColor);
        setImageData(data, file);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
