/*
 * Drives the widgets of a reward video template. bindViews looks up named nodes in a virtual view
 * tree and keeps typed references to them. bindAd stores the ad with its reporting arguments and
 * may start preparing a blurred background. The show and hide methods then switch between the
 * playing video and an end card. The end card is either the template's own (ad picture,
 * call-to-action, rating, app name and icon) or, when the overlay is a RelativeLayout, an H5
 * container that is built once and reattached on later calls. endCardShown is the flag those paths
 * set and hideOverlay clears. Most methods skip a widget the template did not provide, but
 * showBackground reads adModel without a check, so bindAd must run before it.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdVideoInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.component.widget.MediaView;
import com.vivo.mobilead.unified.base.component.widget.RatingComponent;
import com.vivo.mobilead.unified.base.widget.RichTextView;
import com.vivo.mobilead.unified.base.view.overlay.RewardOverlayView;
import com.vivo.mobilead.util.BitmapBlurUtil;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ScreenInfo;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;

import ServiceLocator.text.codec.runtime.decoder.ByteStringDecoder;
import ServiceLocator.text.codec.runtime.decoder.StringDecoder2;

public class AdComponentsController {

    /**
     * Blurred copy stored by applyBlur's callback; showBackground prefers it over the cached
     * preview image while it is not recycled.
     */
    private Bitmap backgroundBitmap;
    private MediaView mediaView;
    private RichTextView actionButton;
    /**
     * Public so callers can reach the call-to-action text directly; isCtaVisible, showCta,
     * showClickArea, layoutViews and hideOverlay all act on it.
     */
    public NativeText ctaView;
    private RatingComponent ratingComponent;
    private NativeText ratingText;
    private ViewBase spaceView;
    private NativeText appNameText;
    private NativeImage iconImage;
    private ViewBase contentView;
    private ViewBase backgroundView;
    private Context context;
    private AdItem adModel;
    private NativeText descriptionText;
    private NativeImage adImage;
    /**
     * This field and the three below are stored by bindAd and handed unchanged to
     * MediaView.loadMedia by startMedia.
     */
    private String sourceTag;
    private BackUrlInfo backUrlInfo;
    private int clickArea;
    private int position;
    /**
     * Set by bindViews. Its onPlayError is called from the call-to-action touch handler, and the
     * H5 page and close button are attached to it only when it is a RelativeLayout.
     */
    private RewardOverlayView overlay;
    private H5Callback h5Callback;
    /**
     * Created by the first showEndCard on a RelativeLayout overlay and reused afterwards, so the
     * page is loaded only once.
     */
    private H5AdContainer h5Container;
    /**
     * Created by the first showCloseButton and added to the overlay only then.
     */
    private ImageView closeButton;
    /**
     * Set by setPlayable and read only by isPlayableShowing.
     */
    private boolean playable;
    /**
     * Passed to the H5 container on every attach, so a change takes effect at the next
     * showEndCard.
     */
    private boolean skipAllowed;
    /**
     * True from showDefaultEndCard or showEndCard until hideOverlay; read by isRewardTipShown and
     * isPlayableShowing.
     */
    private boolean endCardShown;
    /**
     * Used only when the H5 container is first created; later calls to setCloseSource do not reach
     * an existing container.
     */
    private int closeSource;

    public AdComponentsController(Context context) {
        this.context = context;
    }

    public void setMuted(boolean muted) {
        if (mediaView != null) {
            mediaView.setMuted(muted);
        }
    }

    /**
     * True only when the call-to-action was found and its visibility equals the value showCta
     * sets; false before bindViews runs.
     */
    public boolean isCtaVisible() {
        return ctaView != null && ctaView.getVisibility() == 1;
    }

    /**
     * True only when the content node exists and carries the value that showBackground and
     * showVideo set.
     */
    public boolean isContentVisible() {
        return contentView != null && contentView.getVisibility() == 1;
    }

    public void resumeMedia() {
        if (mediaView != null) {
            mediaView.resume();
        }
    }

    public void handleDownloadClick() {
        if (actionButton != null) {
            actionButton.bindAd(adModel);
        }
    }

    /**
     * If bindAd has not run yet, the ad and tag passed here are null and the two ints are zero.
     */
    public void startMedia() {
        if (mediaView != null) {
            mediaView.loadMedia(adModel, sourceTag, backUrlInfo, clickArea, position);
        }
    }

    public void pauseMedia() {
        if (mediaView != null) {
            mediaView.pause();
        }
    }

    public void showCta() {
        if (ctaView != null) {
            ctaView.setVisibility(1);
        }
    }

    /**
     * Content and background get the value 1 and the media view gets 2. The picture is chosen from
     * the blurred bitmap first, then the preview image in the file cache, then a drawable
     * placeholder.
     */
    public void showBackground() {
        if (contentView != null) {
            contentView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(1);
        }
        if (mediaView != null) {
            mediaView.setVisibility(2);
        }
        // Throws a NullPointerException when bindAd has not stored an ad.
        AdVideoInfo videoInfo = adModel.getVideo();
        String url = "";
        if (videoInfo == null) {
            url = "";
        } else {
            url = videoInfo.getPreviewImageUrl();
        }
        Bitmap adImageBitmap = null;
        // A recycled bitmap cannot be drawn, so a recycled blurred copy falls through to the
        // cached preview.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            adImageBitmap = backgroundBitmap;
        } else if (!TextUtils.isEmpty(url)) {
            adImageBitmap = FileCache.getInstance().getBitmap(url);
        }
        // The placeholder is looked up only when neither earlier source gave a bitmap; if it is
        // null too, the background view is left unchanged.
        if (adImageBitmap == null){
            Bitmap placeBitmap = DrawableUtil.getBitmap(
                    context,
                    ByteStringDecoder.decode(new byte[]{}, 8)
            );
            adImageBitmap = placeBitmap;
        }
        BitmapShader bitmapShader = null;
        Paint bitmapPaint = null;
        if (adImageBitmap != null) {
            // Tile the image when its orientation matches the screen, otherwise use it as a plain background
            if (ScreenInfo.isPortrait(context)) {
                // For example, in portrait a 720x1280 picture gets a repeating shader, while a
                // 1280x720 one falls through to setBackgroundImg. A square picture gets the shader
                // in either orientation because both comparisons allow equality.
                if (adImageBitmap.getHeight() >= adImageBitmap.getWidth()) {
                    bitmapPaint = new Paint();
                    bitmapShader = new BitmapShader(adImageBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    bitmapPaint.setShader(bitmapShader);
                }
            } else {
                if (adImageBitmap.getHeight() <= adImageBitmap.getWidth()) {
                    bitmapPaint = new Paint();
                    bitmapShader = new BitmapShader(adImageBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    bitmapPaint.setShader(bitmapShader);
                }
            }
            if (backgroundView != null) {
                if (bitmapPaint!=null) {
                    backgroundView.setShaderPaint(bitmapPaint);
                } else  {
                    backgroundView.setBackgroundImg(adImageBitmap);
                }
            }
        }
    }

    /**
     * Seeks to 0 before playing, so returning from an end card always restarts the video rather
     * than continuing where it stopped.
     */
    public void showVideo() {
        if (contentView != null) {
            contentView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(2);
        }
        if (mediaView != null) {
            mediaView.setVisibility(1);
            mediaView.seekTo(0);
            mediaView.play();
        }
    }

    public void hideContent() {
        if (contentView != null) {
            contentView.setVisibility(2);
        }
    }

    /**
     * Same effect as showCta.
     */
    public void showClickArea() {
        if (ctaView != null) {
            ctaView.setVisibility(1);
        }
    }

    /**
     * Returns early with nothing bound, not even overlay, when rootView is null. Most lookups keep
     * a node only if it has the expected type; otherwise that field keeps its previous value, and
     * the later methods tolerate a null widget.
     */
    public void bindViews(final RewardOverlayView rewardView, ViewBase rootView) {
        if (rootView == null) {
            return;
        }
        this.overlay = rewardView;

        ViewBase fullscreen = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 233));
        this.contentView = fullscreen;
        ViewBase backgroundFullscreenView = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 192));
        this.backgroundView = backgroundFullscreenView;
        // Both start with visibility 0 until showBackground or showVideo changes them.
        if (contentView != null) {
            contentView.setVisibility(0);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(0);
        }
        ViewBase videoViewBase = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 171));
        if (videoViewBase instanceof MediaView) {
            mediaView = (MediaView) videoViewBase;
        }

        // The description, picture and top bar are searched only inside this dialog node, so
        // same-named nodes elsewhere in the tree are not picked up.
        ViewBase dialogView = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 188));
        if (dialogView != null) {
            ViewBase descriptionView = dialogView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 114));
            if (descriptionView instanceof NativeText) {
                descriptionText = (NativeText) descriptionView;
            }
            // This local shadows the backgroundView field; the field assigned above is not touched
            // here.
            ViewBase backgroundView = dialogView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 184));
            if (backgroundView instanceof NativeImage) {
                adImage = (NativeImage) backgroundView;
            }

            ViewBase topBar = dialogView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 113));
            if (topBar != null) {
                topBar.setVisibility(2);
            }
        }
        ViewBase actionValue = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 79));
        if (actionValue instanceof NativeText) {
            NativeText ctaView = (NativeText) actionValue;
            this.ctaView = ctaView;

            View nativeView = ctaView.getNativeView();
            if (nativeView != null) {
                // Clickability (either flag) is read again on each event. ACTION_DOWN is consumed
                // so the view also receives the matching ACTION_UP, where rewardView.onPlayError
                // is called. All other actions, and every touch while the view is not clickable,
                // return false and pass through.
                nativeView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        boolean isCta = ctaView.isClickable() || ctaView.isClick2();
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (isCta) {
                                return true;
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (isCta) {
                                if (rewardView != null) {
                                    rewardView.onPlayError();
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
            // The default label is set only when the template left the text empty, so a label from
            // the template wins.
            if (com.vivo.advv.TextUtils.isEmpty(ctaView.getText())) {
                ctaView.setText(ByteStringDecoder.decode(new byte[]{}, 62));
            }
        }
        ViewBase actionBtnView = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 61));
        if (actionBtnView instanceof RichTextView) {
            actionButton = (RichTextView) actionBtnView;
        }
        ViewBase starRatingView = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 145));
        if (starRatingView instanceof RatingComponent) {
            ratingComponent = (RatingComponent) starRatingView;
        }
        ViewBase ratingValueView = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 104));
        if (ratingValueView instanceof NativeText) {
            ratingText = (NativeText) ratingValueView;
        }

        ViewBase appNameView = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 226));
        if (appNameView instanceof NativeText) {
            appNameText = (NativeText) appNameView;
        }
        ViewBase appIconView = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 71));
        if (appIconView instanceof NativeImage) {
            iconImage = (NativeImage) appIconView;
        }

        // Assigned without a type check, so a missing node sets it to null; updateInfo hides it
        // when the ad has no app info.
        spaceView = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 167));
    }

    public void setSoundEnabled(boolean enabled) {
        if (mediaView != null) {
            mediaView.setSoundEnabled(enabled);
        }
    }

    /**
     * Returns false for any context that is not an Activity, so the blur callback still keeps its
     * result in that case.
     */
    private boolean isActivityFinishing(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing();
        }
        return false;
    }
    public void setAutoPlay(boolean autoPlay) {
        if (mediaView != null) {
            mediaView.setAutoPlay(autoPlay);
        }
    }

    public void setVideoState(int currentState) {
        if (mediaView != null) {
            mediaView.setVideoState(currentState);
        }
    }

    /**
     * adItem must not be null because it is dereferenced immediately. This must run before
     * showBackground, startMedia and updateInfo, which read the stored ad. The blur it starts may
     * finish after this method returns.
     */
    public void bindAd(AdItem adItem, String sourceTag, BackUrlInfo backUrlInfo, int clickArea, int position) {
        this.adModel = adItem;
        this.backUrlInfo = backUrlInfo;
        this.sourceTag = sourceTag;
        adItem.getMaterial();
        this.clickArea = clickArea;
        this.position = position;
        loadBlurBackground();
    }

    /**
     * The blur is prepared only when the ad has no background URL of its own.
     */
    private void loadBlurBackground() {

        if (TextUtils.isEmpty(adModel.getBackgroundUrl())) {
            loadBackground(adModel);
        }

    }

    /**
     * With a bitmap, the ad picture shows it; with null, the picture is hidden instead. Null or
     * empty text leaves the description unchanged.
     */
    public void updateIconAndDesc(String iconSrc, Bitmap bitmap) {
        if (bitmap != null) {
            if (adImage != null) {
                adImage.setBitmap(bitmap);
            }
        } else {
            if (adImage != null) {
                adImage.setVisibility(2);
            }
        }
        if (descriptionText != null) {
            if (!TextUtils.isEmpty(iconSrc)) {
                descriptionText.setText(iconSrc);
            }
        }
    }

    /**
     * Does nothing before bindAd. Each app field is filled only while it is still empty, so text
     * and icon sources from the template are kept. Without app info, the rating, spacer, name and
     * icon are all hidden.
     */
    public void updateInfo(Context context) {

        if (adModel == null) {
            return;
        }

        AdAppInfo appModel = adModel.getAppInfo();
        if (appModel != null) {
            float rating = 5.0f;

            // Score is clamped to the range [4, 5]
            AdAppInfo appInfo = appModel;
            if (appInfo != null) {
                // For example, a score of 3.2 is shown as 4.0, 5.7 as 5.0, and 4.5 stays 4.5;
                // float concatenation turns it into the text "4.5".
                rating = appInfo.getScore();
                if (rating < 4.0f) {
                    rating = 4.0f;
                }

                if (rating > 5.0f) {
                    rating = 5.0f;
                }
            }

            if (ratingComponent != null) {
                ratingComponent.setRating(rating);
            }
            if (ratingText != null && com.vivo.advv.TextUtils.isEmpty(ratingText.getText())) {
                ratingText.setText(rating + "");
            }

            if (appNameText != null && com.vivo.advv.TextUtils.isEmpty(appNameText.getText())) {
                String appName = appModel.getName();
                if (!com.vivo.advv.TextUtils.isEmpty(appName)) {
                    appNameText.setText(appName + ByteStringDecoder.decode(new byte[]{}, 96));
                }
            }

            // The icon drawable is set only when the template gave no image source.
            if (iconImage != null && com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
                Drawable appIconDrawable = DrawableUtil.getDrawable(context, StringDecoder2.decode(new byte[]{}, 67));
                iconImage.setImageDrawable(appIconDrawable, true);
            }
        } else {
            if (ratingComponent != null) {
                ratingComponent.setVisibility(2);
            }
            if (ratingText != null) {
                ratingText.setVisibility(2);
            }
            if (spaceView != null) {
                spaceView.setVisibility(2);
            }
            if (appNameText != null) {
                appNameText.setVisibility(2);
            }
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }

    }

    public void setVideoListener(H5Callback listener) {
        if (mediaView != null) {
            mediaView.setVideoListener(listener);
        }
    }

    /**
     * Only the media view is released here.
     */
    public void destroy() {
        if (mediaView != null) {
            mediaView.destroy();
        }
    }

    /**
     * Nothing happens without video info, or for ad types other than 2, 8 and 12. The local blur
     * holds the asynchronous-load flag: when it is true, ImageLoader delivers the preview later
     * through its callback; when it is false, the preview is read from the file cache at once.
     * Both routes end in applyBlur, which ignores a null bitmap.
     */
    private void loadBackground(AdItem adModel) {

        int adType = adModel.getAdType();

        AdVideoInfo videoInfo = adModel.getVideo();
        if (videoInfo == null) {
            return;
        }
        String imageUrl = videoInfo.getPreviewImageUrl();

        if (adType == 2 || adType == 8 || adType == 12) {

            boolean blur = adModel.isLoadImageAsync();
            if (blur) {
                ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadListener() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        applyBlur(bitmap);
                    }
                });
            } else {
                Bitmap bitmap = FileCache.getInstance().getBitmap(imageUrl);
                applyBlur(bitmap);
            }
        }

    }

    /**
     * Blurs only a usable bitmap, for an ad with app info whose background style is not 0, and
     * only when the picture's orientation fits the screen; a square picture passes in either
     * orientation. The result goes into backgroundBitmap through the callback, so an end card
     * shown before that callback arrives uses the cached preview instead.
     */
    private void applyBlur(final Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        if (adModel.getAppInfo() == null) {
            return;
        }

        if (adModel.getAppInfo().getBackgroundStyle() == 0) {
            return;
        }

        // Only blur images whose orientation matches the screen
        if (ScreenInfo.isPortrait(context)) {
            if (bitmap.getWidth() > bitmap.getHeight()) return;
        } else {
            if (bitmap.getWidth() < bitmap.getHeight()) return;
        }

        BitmapBlurUtil.blur(bitmap, 1f, 20, new BitmapBlurUtil.BlurCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // A result that arrives after the Activity has started finishing is dropped.
                if (isActivityFinishing(context)) {
                    return;
                }

                if (bitmap != null && !bitmap.isRecycled()) {
                    backgroundBitmap = bitmap;
                }
            }

            @Override
            public void onFailed() {
                LogUtil.log(ByteStringDecoder.decode(new byte[]{}, 121), StringDecoder2.decode(new byte[]{}, 101));
            }
        });
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public void setSkipAllowed(boolean skipAllowed) {
        this.skipAllowed = skipAllowed;
    }

    /**
     * Kept for a later H5 container and also forwarded to the media view at once, which reaches it
     * only if bindViews has already found the media view.
     */
    public void setH5Callback(H5Callback callback) {
        this.h5Callback = callback;
        setVideoListener(callback);
    }

    public void setCloseSource(int closeSource) {
        this.closeSource = closeSource;
    }

    /**
     * The text goes to the description and the bitmap to the ad picture, through
     * updateIconAndDesc.
     */
    public void setTitle(String title, Bitmap icon) {
        updateIconAndDesc(title, icon);
    }

    /** Ready to play: the end card stays hidden until the video ends. */
    public void init() {
        hideOverlay();
    }

    /**
     * Only hides the call-to-action; nothing is measured or positioned.
     */
    public void layoutViews() {
        if (ctaView != null) {
            ctaView.setVisibility(2);
        }
    }

    /**
     * Clearing endCardShown makes isRewardTipShown and isPlayableShowing report false until an end
     * card is shown again.
     */
    public void hideOverlay() {
        hideContent();
        if (ctaView != null) {
            ctaView.setVisibility(2);
        }
        endCardShown = false;
    }

    /** The end card, shown once the video has earned the reward, tells it. */
    public boolean isRewardTipShown() {
        return endCardShown;
    }

    /** The template's own end card: the ad's picture, the action and the app's info. */
    public void showDefaultEndCard() {
        showBackground();
        showCta();
        // Uses the context given to the constructor.
        updateInfo(context);
        endCardShown = true;
    }

    /** The playable (H5) end card over the page, reporting to the H5 callback. */
    public void showEndCard() {
        // Without a RelativeLayout overlay there is nowhere to attach the H5 page, so the
        // template's own end card is shown instead.
        if (!(overlay instanceof RelativeLayout)) {
            showDefaultEndCard();
            return;
        }
        if (h5Container == null) {
            h5Container = new H5AdContainer(context);
            h5Container.setCallback(h5Callback);
            // Loaded with an empty second argument and the current screen orientation. h5Callback
            // and closeSource are taken at this point, so setting them later does not reach this
            // container.
            h5Container.load(adModel, "", backUrlInfo, ScreenUtil.getOrientation(context), closeSource);
        }
        // Attached on every call with the current skipAllowed, even when the container already
        // exists.
        h5Container.attach((RelativeLayout) overlay, skipAllowed);
        endCardShown = true;
    }

    public boolean isPlayableShowing() {
        // True only when all three hold: setPlayable(true) was called, an end card has been shown
        // since the last hideOverlay, and a container has been created.
        return playable && endCardShown && h5Container != null;
    }

    public void resumePlayable() {
        if (h5Container != null) {
            h5Container.resume();
        }
    }

    /** The end card's close button; it leaves the page the way the back key does. */
    public void showCloseButton() {
        if (!(overlay instanceof RelativeLayout)) {
            return;
        }
        // Built only once; later calls just make it visible again and raise it above the H5 page.
        if (closeButton == null) {
            closeButton = new ImageView(context);
            closeButton.setImageDrawable(DrawableUtil.getDrawable(context, ""));
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the context is not an Activity, the click does nothing.
                    if (context instanceof Activity) {
                        ((Activity) context).onBackPressed();
                    }
                }
            });
            // A 24 dp square, inset from the top and right edges by half its size (12 dp).
            int size = ScreenUtil.dp2px(context, 24);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.topMargin = lp.rightMargin = size / 2;
            ((RelativeLayout) overlay).addView(closeButton, lp);
        }
        closeButton.setVisibility(View.VISIBLE);
        closeButton.bringToFront();
    }

    /**
     * The view is hidden, not removed, so the next showCloseButton reuses the same button.
     */
    public void hideCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
    }
}
