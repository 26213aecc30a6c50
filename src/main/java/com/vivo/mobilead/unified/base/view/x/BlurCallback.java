package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.vivo.mobilead.util.BitmapBlurUtil;
import com.vivo.mobilead.util.ScreenUtil;

/** Puts the blurred picture, with rounded corners, behind the feed card. */
public class BlurCallback implements BitmapBlurUtil.BlurCallback {
    private final FeedCardView view;
    private final Context context;
    private final Bitmap source;

    public BlurCallback(FeedCardView view, Context context, Bitmap source) {
        this.view = view;
        this.context = context;
        this.source = source;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        view.setBackground(new BitmapDrawable(context.getResources(),
                FeedCardView.applyRoundCorners(view, bitmap, ScreenUtil.dp2px(context, 16))));
    }

    @Override
    public void onFailed() {
        view.setBackground(new BitmapDrawable(context.getResources(), source));
    }
}
