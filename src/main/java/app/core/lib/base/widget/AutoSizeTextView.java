/*
 * A TextView that picks its font size at draw time so that one line of text fits the width
 * recorded during measurement, kept between a minimum and a maximum size. init sets the defaults
 * by converting dp to pixels, and styled attributes can override them. onMeasure stores the spec
 * width minus the margin. onDraw sums glyph widths through measureTextWidth, shrinks the size in
 * proportion when the text is too wide, clamps it, applies it in pixels and then draws. onMeasure
 * must run before onDraw, or availableWidth is still zero.
 */
package app.core.lib.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.ex.gkbb.vivo.R;

import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.StringDecoder2;
import app.core.lib.util.config.Logger;
import app.toast.DensityUtil;

/**
 * Auto Size TextView
 * <p>
 * Like TextView auto fit font size to width. default max font size is 14dp and min font size is 8dp
 */
@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {
    /**
     * 最小字体
     */
    private float minTextSize = 4f;
    /**
     * 最大字体
     */
    private float maxTextSize = 10f;
    /**
     * margin
     */
    private float margin = 6f;
    
    public AutoSizeTextView(Context context) {
        this(context, null);
        init(context, null);
    }
    
    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }
    
    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    
    /**
     * 可用宽度
     */
    private int availableWidth;
    
    private void init(Context context, AttributeSet attrs) {
        // 转成像素
        minTextSize = DensityUtil.dpToPx(context, 8f);
        maxTextSize = DensityUtil.dpToPx(context, 14f);
        margin = DensityUtil.dpToPx(context, 6f);
        if (attrs != null) {
            // getDimension reads by position in the requested array, so index 0 feeds the margin,
            // 1 the maximum and 2 the minimum; reordering the array changes which attribute sets
            // which value.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.ndt, R.attr.lcu, R.attr.smf});
            minTextSize = a.getDimension(2, minTextSize);
            maxTextSize = a.getDimension(1, maxTextSize);
            margin = a.getDimension(0, margin);
            a.recycle();
        }
    }
    
    /**
     * 測量文本的像素寬度
     *
     * @param text 文本内容
     * @return 使用传入的画笔将文本按照比例换算成像素宽度
     */
    public int measureTextWidth(Paint paint, String text) {
        // Null or empty text gives 0.
        int textWidth = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                // Each glyph width is rounded up before it is added, so the total never falls
                // below the exact width; widths 3.2 and 4.1 give 4 + 5 = 9.
                textWidth += (int) Math.ceil(widths[j]);
            }
        }
        return textWidth;
    }
    
    public float getmMargin() {
        return margin;
    }
    
    public float getmMaxTextSize() {
        return maxTextSize;
    }
    
    public float getmMinTextSize() {
        return minTextSize;
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        // 获取当前字体尺寸
        float meesureTextSize = getTextSize();
        // 测量宽度
        float textWidth = measureTextWidth(getPaint(), getText().toString());
        // 每单位字号对应的文本宽度
        float bi = textWidth / meesureTextSize;
        // 计算理论字体大小
        float meesureSize = availableWidth / bi;
        // The size only shrinks here. With a size of 30px, a text width of 600 and 400 available,
        // the ratio is 20 per unit and the new size is 20px. Text that already fits keeps its
        // current size, subject to the clamps below.
        if (textWidth > availableWidth) {
            // 如果文本宽度超过了可用宽度 设置新的文本尺寸
            meesureTextSize = meesureSize;
        }
        // 理论尺寸小于最小尺寸
        if (meesureTextSize < minTextSize) {
            meesureTextSize = minTextSize;
        }
        // 理论尺寸大于最大尺寸
        if (meesureTextSize > maxTextSize) {
            // The maximum is checked last, so it wins if the minimum is set above it.
            meesureTextSize = maxTextSize;
        }
        Logger.log(StringDecoder.dbHelper(new byte[]{}, 120), StringDecoder2.dbHelper(new byte[]{}, 160) + meesureTextSize);
        Logger.log(StringDecoder.dbHelper(new byte[]{}, 144), StringDecoder2.dbHelper(new byte[]{}, 99) + maxTextSize);
        // The unit is pixels because the bounds and the computed size are all in pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, meesureTextSize);
        super.onDraw(canvas);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a 300px spec with an 18px margin leaves 282, truncated to an int.
        this.availableWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - margin);
    }
    
    /**
     * Values are in pixels, like those set in init. Nothing here requests a redraw, so a new value
     * is used at the next onDraw.
     */
    public void setmMargin(float margin) {
        this.margin = margin;
    }
    
    public void setmMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }
    
    public void setmMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }
}
