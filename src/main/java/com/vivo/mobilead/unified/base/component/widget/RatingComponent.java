package com.vivo.mobilead.unified.base.component.widget;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.template.widget.RatingView;

/** The end card's star rating (the template rating widget). */
public class RatingComponent extends RatingView {
    public RatingComponent(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }
}
