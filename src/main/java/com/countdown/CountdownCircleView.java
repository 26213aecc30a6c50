package com.countdown;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** A ring that empties over the duration, with the seconds left in its middle. */
public class CountdownCircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private long duration;
    private int seconds;
    private long start;

    public CountdownCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
        start = SystemClock.uptimeMillis();
        invalidate();
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
        invalidate();
    }

    /** The whole seconds still to run. */
    public int getSecondsLeft() {
        long left = Math.max(0, duration - (SystemClock.uptimeMillis() - start));
        return duration == 0 ? seconds : (int) Math.ceil(left * seconds / (double) duration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 10f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.WHITE);
        canvas.drawArc(oval, -90, seconds == 0 ? 0 : 360f * getSecondsLeft() / seconds, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getHeight() / 2.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(getSecondsLeft()), getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
        if (getSecondsLeft() > 0) {
            postInvalidateDelayed(1000);
        }
    }
}
