package com.vivo.mobilead.unified.base.template.widget;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** The template's star rating, shown by the SDK's star row. */
public class RatingView extends ViewBase {
    private final com.vivo.ad.ui.rating.RatingView stars;

    public RatingView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        stars = new com.vivo.ad.ui.rating.RatingView(context.forViewConstruction());
    }

    @Override
    public View getNativeView() { return stars; }

    public void setRating(float rating) { stars.setRating(rating); }
}
