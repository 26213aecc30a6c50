/*
 * Draws a horizontal row of star images for a rating value. Construction loads the empty, full and
 * half star bitmaps, takes the default star size from the empty bitmap, and builds five full stars
 * at rating 5. setRating clamps the value and rebuilds every child through addStars, while
 * onMeasure sizes the view from star count, size and spacing instead of from its children.
 */
package com.vivo.ad.ui.rating;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.ScreenUtil;

import ServiceLocator.core.strings.codec.internal.StringDecoder;

public class RatingView extends LinearLayout {

    private Bitmap emptyStar;
    private Bitmap fullStar;
    private Bitmap halfStar;
    private int starWidth;
    private int starHeight;
    private int starCount;
    private int starSpacing;
    private float rating;
    private boolean firstNoMargin = false;

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        emptyStar = DrawableUtil.loadBitmap(context, StringDecoder.decode(new byte[]{}, 203));
        fullStar = DrawableUtil.loadBitmap(context, StringDecoder.decode(new byte[]{}, 35));
        halfStar = DrawableUtil.loadBitmap(context, StringDecoder.decode(new byte[]{}, 111));
        starWidth = emptyStar.getWidth();
        starHeight = emptyStar.getHeight();
        starCount = 5;
        rating = 5;
        starSpacing = ScreenUtil.dp2px(context, 3.0f);

        addStars(getContext());
    }

    /**
     * Sizes are taken in dp and converted to pixels, and a zero or negative dimension keeps the
     * old size. Existing children keep their old layout params until setRating rebuilds the row.
     */
    public void setStarSize(int w, int h) {
        if (w > 0 && h > 0) {
            starWidth = ScreenUtil.dp2px(getContext(), w);
            starHeight = ScreenUtil.dp2px(getContext(), h);
        }

        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The children's measured width is overridden: 5 stars of 30 px with 9 px spacing give 150
        // + 36 + 10 = 196 px.
        setMeasuredDimension(starCount * starWidth + (starCount - 1) * starSpacing + 10, starHeight);
    }

    /**
     * Read only while addStars builds children, so call it before setRating.
     */
    public void setFirstNoMargin(boolean firstNoMargin) {
        this.firstNoMargin = firstNoMargin;
    }

    public void setRating(float rating) {
        // Clamps into 4 to starCount: 7 becomes 5, 3.2 becomes 4, and 4.5 stays 4.5.
        if (rating > this.starCount) {
            this.rating = this.starCount;
        } else {
            if (rating < 4.0f) {
                this.rating = 4.0f;
            } else {
                this.rating = rating;
            }
        }

        removeAllViews();
        addStars(getContext());
    }

    private void addStars(Context context) {
        for (int i = 0; i < starCount; i++) {
            ImageView imageView = new ImageView(context);
            LayoutParams lp = new LayoutParams(starWidth, starHeight);
            if (!firstNoMargin || i > 0) {
                lp.leftMargin = starSpacing;
            }
            // below i + 0.3 the star is empty, up to i + 0.7 it is half, above that it is full
            if (rating > i + 1) {
                // With rating 4.5, stars 0 to 3 pass rating > i + 1 and are full, and star 4 lands
                // in 4.3 to 4.7 and is half. At 4.8 it reaches the last branch and is full, and at
                // 4.2 it is empty.
                imageView.setImageBitmap(fullStar);
            } else if (rating < i + .3f) {
                imageView.setImageBitmap(emptyStar);
            } else if (rating >= (i + .3f) && rating <= (i + .7f)) {
                imageView.setImageBitmap(halfStar);
            } else {
                imageView.setImageBitmap(fullStar);
            }

            addView(imageView, lp);
        }
    }

}
