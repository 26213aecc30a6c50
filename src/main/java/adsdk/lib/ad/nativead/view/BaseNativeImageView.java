/*
 * Renders a native image ad into this view and reports each outcome through the ad slot. bind
 * picks a ready-made ad view, then a cached bitmap, and otherwise loads the first non-empty image
 * source asynchronously. A successful load caches the bitmap on nativeAd, sets the rendered flag
 * and calls onRender. onRender updates the slot and hands the view to the listener, or to the
 * global tracker when there is none. onAttach replays onRender once rendered is set, so the view
 * and bitmap paths, which only set the flag, still notify.
 */
package adsdk.lib.ad.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ex.gkbb.vivo.R;

import java.util.List;

import adsdk.lib.ad.base.RenderedViewTracker;
import ads.agent.base.core.AdSlot;
import adsdk.lib.ad.base.RenderListener;
import adsdk.lib.ad.nativead.AdContainer;
import app.ads.core.session.AdSession;
import app.ads.platform.nativead.NativeAdSlotBuilder;
import app.toast.DensityUtil;
import app.imageloader.ImageLoader;
import adsdk.lib.common.util.log.Logger;
import adsdk.support.text.codec.impl.StringCipher;
import adsdk.support.text.codec.impl.StringDecoder;

public abstract class BaseNativeImageView extends BaseNativeAdView {


    public BaseNativeImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle, AdSession nativeData) {
        super(context, attrs, defStyle, nativeData);
        // In URL mode binding starts at construction with no listener, so a later onRender falls
        // through to the global tracker.
        if (isUrlMode()) {
            bind(null);
        }
    }

    public BaseNativeImageView(@NonNull Context context, @Nullable AttributeSet attrs, AdSession nativeData) {
        this(context, attrs, 0, nativeData);
    }
    public BaseNativeImageView(@NonNull Context context, AdSession nativeData) {
        this(context, null, nativeData);
    }


    // Falls back to 1000 when the slot has no valid timeout.
    public int resolveTimeout(AdSlot slot) {
        int timeout = slot.getTimeoutValue(StringDecoder.decode(new byte[]{}, 247));
        // A negative value such as -5 becomes 1000, while 0 is kept as 0 because only values below
        // zero are replaced.
        return timeout < 0?1000 * 1:timeout;
    }


    // Uses a ready view first, then a ready bitmap, else loads the first image source.
    @Override
    public void bind(RenderListener express) {
        View view = nativeAd.getView();
        if (view != null) {
            // A View can have only one parent, and adding it while it is still attached elsewhere
            // makes addView throw IllegalStateException.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // This branch and the bitmap branch do not call onRender themselves; onAttach does
            // that later because rendered is now true.
            rendered = true;
            addContentView(view);
        } else {
            String imgUrl = getFirstSource();
            if (nativeAd.getBitmap() != null) {
                rendered = true;
                setBitmapImage(nativeAd.getBitmap());
            } else {
                // Without a source nothing is drawn and rendered stays false. A slot count of -1
                // routes the error to the static AdSlot log instead of the slot's own report.
                if (TextUtils.isEmpty(imgUrl)) {
                    if (slot.getCount() != -1) {
                        slot.reportError(StringCipher.decode(new byte[]{}, 9), StringCipher.decode(new byte[]{}, 59), "", "");
                    } else {
                        AdSlot.logError(slot.getParam(StringDecoder.decode(new byte[]{}, 217)), AdSlot.Event.LOAD_ERROR, slot.getDetail());
                    }
                    return;
                }
                // The callback runs after the load finishes, so it checks the slot again before
                // using it.
                loadImage(imgUrl, new ImageLoader.ImageListener() {
                    @Override
                    public void onLoaded(String imageUrl, Bitmap data) {
                        if (slot == null) {
                            Logger.logError(StringDecoder.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 228));
                            return;
                        }
                        // A null or recycled bitmap is reported as an error and leaves the view
                        // unrendered.
                        if (data == null) {
                            slot.reportError(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 167), "", "");
                            return;
                        }
                        if (data.isRecycled()) {
                            slot.reportError(StringDecoder.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 88), "", "");
                            return;
                        }
                        // Caching the bitmap lets a later bind take the bitmap branch without
                        // loading again.
                        nativeAd.setBitmap(data);
                        rendered = true;
                        Bitmap bitmap = data;
                        setBitmapImage(bitmap);
                        // The title is refreshed before onRender because getTitle is passed as
                        // onRender's second argument.
                        if (titleSource != null) {
                            setTitle(titleSource.getTitle());
                        }
                        onRender(express, getTitle());
                    }

                    @Override
                    public void onError(String url, String error) {
                        if (slot == null) {
                            Logger.logError(StringDecoder.decode(new byte[]{}, 255), StringCipher.decode(new byte[]{}, 184));
                            return;
                        }
                        // Same split as the empty-source case: a count of -1 logs a LOAD_ERROR
                        // event with the slot detail.
                        if (slot.getCount() != -1) {
                            slot.reportError(StringDecoder.decode(new byte[]{}, 15), error, "", "");
                        } else {
                            AdSlot.logError(slot.getParam(StringCipher.decode(new byte[]{}, 44)), AdSlot.Event.LOAD_ERROR, slot.getDetail());
                        }
                    }
                });
            }
        }
    }


    // Shows the bitmap, or a plain background color when there is none.
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the whole view and crops whatever overflows, rather than letting it
        // stretch or leave margins.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(StringDecoder.decode(new byte[]{}, 194));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.parseColor(StringCipher.decode(new byte[]{}, 129)));
        }
        return imageView;
    }

    public void setTitleView(TextView titleView) {
        nativeAd.setTitleListener(new NativeAdSlotBuilder.ItemData() {
            
        });
    }

    public void loadImage(String imgUrl, ImageLoader.ImageListener listener) {
        // Loading goes through the shared ImageLoader singleton using this view's context, and the
        // listener receives either onLoaded or onError.
        ImageLoader.getInstance().loadImage(getContext(), imgUrl, listener);
    }

    public void addSourceViews(LinearLayout container) {
        if (nativeAd == null){
            return;
        }
        // The label is added only for a non-empty title, so a container can end up holding just
        // the logo.
        if (!TextUtils.isEmpty(nativeAd.getTitle())) {
            TextView textView = new TextView(getContext());
            textView.setId(R.id.tv_source);
            textView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 26)));
            textView.setText(nativeAd.getTitle());
            textView.setPadding(DensityUtil.dp2px(getContext(), 5), 0, DensityUtil.dp2px(getContext(), 5), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(10);
            textView.setText(nativeAd.getTitle());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(textView, params);
        }

        // Example: a 200x100 px logo at a density where 15dp is 30 px gives width 200/100*30 = 60
        // px. The float cast avoids integer division truncating the ratio.
        int height = DensityUtil.dp2px(getContext(), 15);
        int width;
        ImageView imageView = new ImageView(getContext());
        if (this.nativeAd.getLogo() != null) {
           // Keeps the logo's aspect ratio at the given height.
           width = (int) ((float) this.nativeAd.getLogo().getWidth() / this.nativeAd.getLogo().getHeight() * height);
           imageView.setImageBitmap(this.nativeAd.getLogo());
        }else {
            // Without a logo bitmap, a fixed 30dp-wide bundled drawable is used instead.
            width =  DensityUtil.dp2px(getContext(), 30);
            imageView.setImageResource(R.drawable.ygd);
        }
        imageView.setId(R.id.cct);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width, DensityUtil.dp2px(getContext(), 15));
        // The 10dp left margin separates the logo from the label added before it.
        params2.leftMargin = DensityUtil.dp2px(getContext(), 10);
        container.addView(imageView, params2);
    }

    // First non-empty source, else the default one.
    public String getFirstSource() {
        NativeAdSlotBuilder nativeAd = this.nativeAd;
        if (nativeAd != null) {
            List<String> imgUrls = nativeAd.getSources();
            // Null and empty entries are skipped: for ["", null, "b"] the result is "b". A null or
            // empty list, or one with no usable entry, falls back to the default source, which
            // bind still checks for emptiness.
            if (imgUrls != null && imgUrls.size() > 0) {
                for (String url : imgUrls) {
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
            }
            return nativeAd.getDefaultSource();
        }
        // With no ad data the result is null, which bind treats as an empty source.
        return null;
    }

    @Override
    public void onAttach(RenderListener data) {
        // Before rendering this does nothing, since the image-load callback will call onRender
        // itself with the listener given to bind.
        if (rendered) {
            if (titleSource != null) {
                setTitle(titleSource.getTitle());
            }
            onRender(data, getTitle());
        }
    }

    @Override
    public void onLayoutReady(AdContainer data) {
        // The two steps are wrapped separately so a failure in the first still lets the view be
        // added to its parent. The cast throws ClassCastException if the container's params are
        // not FrameLayout.LayoutParams.
        try {
            nativeAd.setLayoutParams(data, clickViews, (FrameLayout.LayoutParams) data.getView().getLayoutParams());
        } catch (Exception e) {
            Logger.logWarning(StringCipher.decode(new byte[]{}, 31), StringCipher.decode(new byte[]{}, 173), e);
        }
        try {
            nativeAd.addToParent((ViewGroup) data.getView(), clickViews, data.getView().getLayoutParams());
        } catch (Exception e) {
            Logger.logWarning(StringCipher.decode(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 250), e);
        }
    }

    @Override
    public void onRender(RenderListener data, String url) {
        if (slot != null) {
            // The slot is cleared and then prepared before any refresh decision, so each render
            // starts from the same state.
            slot.clear();
            slot.prepare();
            if (slot.getCount() != -1) {
                // Refresh is skipped when either slot parameter matches its expected value,
                // ignoring case. A null parameter never matches, because equalsIgnoreCase returns
                // false for null.
                if (!StringDecoder.decode(new byte[]{}, 114).equalsIgnoreCase(slot.getParam(StringCipher.decode(new byte[]{}, 165)))
                        && !StringCipher.decode(new byte[]{}, 111).equalsIgnoreCase(slot.getParam(StringCipher.decode(new byte[]{}, 10)))) {
                    slot.refresh();
                }
            } else {
                // A count of -1 records a RENDER event in the static log instead of updating the
                // slot.
                AdSlot.logError(slot.getParam(StringCipher.decode(new byte[]{}, 187)), AdSlot.Event.RENDER, slot.getDetail());
            }
        }

        // Exceptions from the listener or tracker are logged, not thrown, so they do not escape
        // into the image-loader callback or into onAttach.
        try {
            if (data != null) {
                data.render(this, url);
            } else {
                // Without a listener the view is handed to the global tracker.
                RenderedViewTracker.getInstance().track(this, url);
            }
        } catch (Exception e) {
            Logger.logWarning(StringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 135), e);
        }
    }

}
