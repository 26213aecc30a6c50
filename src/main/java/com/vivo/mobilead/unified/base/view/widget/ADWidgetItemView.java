/*
 * Builds one vertical ad tile with a rounded icon on top, a one-line title and a fixed-size
 * button, sized slightly larger in landscape. Clicks on the tile, the icon and the button all go
 * to a single OnADWidgetItemClickListener, with this tile's index added. For a click on the tile
 * itself, the coordinates come from the last finger lift captured in onTouchEvent. setData fills
 * the three children from an AdItem, taking the icon either from the bitmap cache right away or
 * from the image loader, whose results are posted back to the view. Every click handler reads the
 * listener field when the click happens, so the listener can be set after construction.
 */
package com.vivo.mobilead.unified.base.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.ui.drawable.RoundDrawableUtil;
import com.vivo.ad.view.RoundImageView;
import com.vivo.ad.view.WidgetButtonView;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.imageload.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u6b1au8975u8975u8070u6b1a_2;
import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a_2;

public class ADWidgetItemView extends LinearLayout {
    private RoundImageView imageView;
    private TextView titleView;
    private boolean landscape;
    private WidgetButtonView buttonView;
    private OnADWidgetItemClickListener itemClickListener;
    /**
     * Only the (Context, int) constructor sets this, so tiles built from XML keep index 0.
     */
    private int index;
    /**
     * These four hold the last ACTION_UP position, relative to the view and raw on screen, and are
     * zero before any touch.
     */
    private float touchX;
    private float touchY;
    private float rawTouchX;
    private float rawTouchY;

    /**
     * initView has already run inside this(...) when index is assigned. That is fine because the
     * click lambdas read index only when a click happens.
     */
    public ADWidgetItemView(Context context, int i) {
        this(context, null);
        this.index = i;
    }

    public ADWidgetItemView(Context context, @Nullable AttributeSet set) {
        this(context, set, 0);
    }

    public ADWidgetItemView(Context context, @Nullable AttributeSet set, int i) {
        // Orientation and gravity are set before initView adds the children, so they stack top to
        // bottom and are centred horizontally.
        super(context, set, i);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initView(context);
    }

    // Remembers where the finger was lifted so the item click can report it.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift is recorded, because that is the event that produces the click.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = event.getX();
            touchY = event.getY();
            rawTouchX = event.getRawX();
            rawTouchY = event.getRawY();
        }
        // The coordinates are stored before super runs, so the click that super triggers on
        // ACTION_UP reports this touch.
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetItemClickListener(OnADWidgetItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void initView(Context context) {
        // Orientation is read once, when the tile is built. A tile built in landscape (ScreenUtil
        // reports 1) keeps its landscape sizes until it is created again.
        landscape = ScreenUtil.getScreenOrientation(context) == 1;

        this.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The casts drop the fraction, so a touch at x 123.7 is reported as 123. This path
                // always reports isButton false and ClickArea.ITEM.
                itemClickListener.onItemClick(v, index, (int) rawTouchX, (int) rawTouchY, (int) touchX, (int) touchY, false,
                        ClickArea.ITEM);
            }
        });

        // The icon's corners are rounded with a 13dp radius.
        imageView = new RoundImageView(context, ScreenUtil.dp2px(context, 13.0f));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        int imageViewLengthAndWidth;
        // The icon is square, 58.3dp a side in landscape and 48.6dp in portrait.
        if (landscape) {
            imageViewLengthAndWidth = ScreenUtil.dp2px(context, 58.3f);
        } else {
            imageViewLengthAndWidth = ScreenUtil.dp2px(context, 48.6f);
        }
        LayoutParams imageViewParams =
                new LayoutParams(imageViewLengthAndWidth, imageViewLengthAndWidth);
        // The icon passes on its own coordinates, button flag and click area, and only the tile
        // index is added here.
        imageView.setOnADWidgetClickListener((v, rawX, rawY, x, y, isButton, clickArea) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, index, rawX, rawY, x, y, isButton, clickArea);
            }
        });

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        // A maximum of 5 ems and one ellipsized line stop a long title from widening the tile.
        titleView.setMaxEms(5);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.parseColor(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 215)));
        LayoutParams titleViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleViewParams.topMargin = ScreenUtil.dp2px(context, 6.0f);

        buttonView = new WidgetButtonView(context);
        buttonView.setBackground(RoundDrawableUtil.createRoundRect(context, 12.0f,
                u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 58)));
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        buttonView.setTextColor(Color.parseColor(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 236)));
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setIncludeFontPadding(false);

        // The button has a fixed size of 67 by 24 dp whatever its text.
        LayoutParams buttonViewParams = new LayoutParams(ScreenUtil.dp2px(context, 67.0f), ScreenUtil.dp2px(context, 24.0f));
        buttonViewParams.topMargin = ScreenUtil.dp2px(context, 6.0f);
        // The gap above the button is 8dp in landscape and 6dp in portrait.
        if (landscape) {
            buttonViewParams.topMargin = ScreenUtil.dp2px(context, 8.0f);
        } else {
            buttonViewParams.topMargin = ScreenUtil.dp2px(context, 6.0f);
        }
        buttonView.setOnADWidgetClickListener((v, rawX, rawY, x, y, isButton, clickArea) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, index, rawX, rawY, x, y, isButton, clickArea);
            }
        });

        // The order of these addView calls sets the top-to-bottom order of the children.
        addView(imageView, imageViewParams);
        addView(titleView, titleViewParams);
        addView(buttonView, buttonViewParams);
    }

    public void setData(AdItem adItem) {
        // A null item returns early and leaves whatever the tile showed before.
        if (adItem == null) {
            return;
        }
        String iconUrl = AdDataUtil.getIconUrl(adItem);
        String title = AdDataUtil.getTitle(adItem);
        String buttonText = AdDataUtil.getButtonText(getContext(), adItem);
        // Icons with this suffix are fetched through the image loader; others come from the bitmap cache.
        if (TextUtils.isEmpty(iconUrl)
                || !iconUrl.endsWith(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 111))) {
            // An empty URL also comes here. When the cache has no bitmap for it, a bundled
            // fallback image loaded through DrawableUtil is shown instead.
            Bitmap bitmap = FileCache.getInstance().getBitmap(iconUrl);
            if (bitmap == null) {
                imageView.setImageBitmap(DrawableUtil.loadBitmap(getContext(),
                        u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 140)));
            } else {
                imageView.setImageBitmap(bitmap);
            }
        } else {
            ImageLoader.getInstance().loadImage(iconUrl, new ImageLoadCallback() {
                @Override
                public void onSuccess(String url, byte[] data, File file) {
                    // post queues the image update on the view's UI thread instead of setting it
                    // inside the loader callback.
                    ADWidgetItemView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            imageView.setImageData(data, file);
                        }
                    });
                }

                @Override
                public void onFail(VivoAdError error) {
                    ADWidgetItemView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // When loading fails, the same kind of bundled fallback image is
                            // shown, also through post.
                            imageView.setImageBitmap(DrawableUtil.loadBitmap(ADWidgetItemView.this.getContext(),
                                    u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 251)));
                        }
                    });
                }
            });
        }
        // The title and button text are set at once, so they can appear before an icon that is
        // still loading.
        titleView.setText(title);
        buttonView.setText(buttonText);
    }
}
