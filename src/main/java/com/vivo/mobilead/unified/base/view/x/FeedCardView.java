/*
 * Renders one feed ad as a rounded card whose inner layout is chosen per ad: a text-only row, a
 * row over a cached image background, an icon row with score and download text, or an icon row
 * with developer, size and version details. bindAd drives every build: initViews first recreates
 * all child views and the action button, then one build method arranges them, then the close
 * button, the optional button widget and the optional close widget are added in that order. Clicks
 * on the card, icon, action button, widgets and close control all go to the inherited
 * adViewCallback when it is set. The default width and height derive from screen size and are
 * shared by every builder.
 */
package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.WidgetInfo;
import com.vivo.ad.ui.drawable.RoundDrawableUtil;
import com.vivo.ad.view.AdWidgetView;
import com.vivo.ad.view.AppInfoView;
import com.vivo.ad.view.OnAdWidgetClickListener;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;
import com.vivo.mobilead.unified.base.view.ActionButtonView;
import com.vivo.mobilead.util.AdTextUtil;
import com.vivo.mobilead.util.ImageUrlUtil;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.BitmapBlurUtil;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.ScreenInfo;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.ViewIdUtil;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.imageload.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u6b1au8975u8975u8070u6b1a_2;
import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a_2;

/**
 * Child views are created per bind, so each field holds the instance from the latest bindAd call
 * and is null before the first one.
 */
public class FeedCardView extends AdBaseView {
    private RelativeLayout contentLayout;
    private ImageView closeButton;
    private RoundImageView mediaView;
    private TextView titleView;
    private TextView descView;
    private RelativeLayout closeLayout;
    private AdWidgetView logoView;
    private AdWidgetView widgetView;
    private RelativeLayout actionLayout;
    private ActionButtonView actionView;
    private ImageView sourceIcon;
    private TextView sourceText;
    private TextView extraText;
    private ImageView arrowIcon;
    private TextView authorView;
    private TextView sizeView;
    private TextView versionView;
    private AppInfoView progressBar;

    /**
     * Routes clicks from the action button or the button widget to onButtonClick, passing touch
     * coordinates and click info through unchanged; the callback field is read once into a local
     * so the null check and the call see the same value.
     */
    private final OnAdWidgetClickListener widgetListener = new OnAdWidgetClickListener() {
        @Override
        public void onClick(View view, int x, int y, int rawX, int rawY, boolean isBtnForm, ClickInfo aDClickInfo) {
            AdViewCallback callback = adViewCallback;
            if (callback != null) {
                callback.onButtonClick(x, y, rawX, rawY, aDClickInfo);
            }
        }
    };

    /**
     * Shared close handler for both the plain close image and the close widget; it reports no
     * coordinates, only onCloseClick.
     */
    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            AdViewCallback callback = adViewCallback;
            if (callback != null) {
                callback.onCloseClick();
            }
        }
    };

    public FeedCardView(Context context) {
        this(context, null);
    }

    public FeedCardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * No child views exist after construction; they are built in bindAd, so the card shows nothing
     * until an ad is bound.
     */
    public FeedCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Rebuilds the shared child views from scratch on every bind; removeAllViews drops the
     * previous card so a second bindAd does not stack layouts. Must run before any build method,
     * since they read the mediaView and actionLayout ids and reuse these views.
     */
    private void initViews(final Context context) {
        removeAllViews();

        // A tap on the whole card reports an ad click with the inherited clickX/clickY values and
        // the default click info, since a plain click listener carries no coordinates.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AdViewCallback callback = adViewCallback;
                if (callback != null) {
                    callback.onAdClick(clickX, clickY, clickRawX, clickRawY, ClickInfo.DEFAULT);
                }
            }
        });
        // Rounded background with a 16 radius value for the card itself; the background layout
        // adds its own rounded layer on top of it.
        setBackground(RoundDrawableUtil.createRoundRect(getContext(), 16.0f,
                u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 100)));

        // The icon is a 60dp square with a 15dp value passed to RoundImageView; its generated id
        // is what the source and version layouts align their text against with RIGHT_OF.
        mediaView = new RoundImageView(context, ScreenUtil.dp2px(context, 15f));
        int logoSize = ScreenUtil.dp2px(context, 60f);
        int margin = ScreenUtil.dp2px(context, 15f);
        int margin14dp = ScreenUtil.dp2px(context, 14f);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(logoSize, logoSize);
        logoParams.leftMargin = margin;
        logoParams.topMargin = margin14dp;
        logoParams.bottomMargin = margin14dp;
        mediaView.setLayoutParams(logoParams);
        mediaView.setId(ViewIdUtil.generateViewId());
        mediaView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Icon taps count as ad clicks, unlike the action button which reports button clicks, and
        // they carry the widget's real coordinates.
        mediaView.setOnADWidgetClickListener(new OnAdWidgetClickListener() {
            @Override
            public void onClick(View view, int x, int y, int rawX, int rawY, boolean isBtnForm, ClickInfo aDClickInfo) {
                AdViewCallback callback = adViewCallback;
                if (callback != null) {
                    callback.onAdClick(x, y, rawX, rawY, aDClickInfo);
                }
            }
        });

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        // Small leading icon for the score row; only the source layout adds it.
        sourceIcon = new ImageView(context);
        LinearLayout.LayoutParams sourceIconParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(context, 8f), ScreenUtil.dp2px(context, 9f));
        sourceIconParams.rightMargin = ScreenUtil.dp2px(context, 3f);
        sourceIcon.setImageDrawable(DrawableUtil.getAssetDrawable(context,
                u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 93)));
        sourceIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        sourceIcon.setLayoutParams(sourceIconParams);

        sourceText = new TextView(context);
        sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        sourceText.setTextColor(Color.parseColor(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 216)));
        sourceText.setSingleLine();
        sourceText.setIncludeFontPadding(false);

        extraText = new TextView(context);
        extraText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        extraText.setTextColor(Color.parseColor(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 139)));
        extraText.setSingleLine();
        extraText.setAlpha(0.7f);
        extraText.setIncludeFontPadding(false);

        // Trailing arrow placed after extraText in the source layout row.
        arrowIcon = new ImageView(context);
        arrowIcon.setImageDrawable(DrawableUtil.getAssetDrawable(context,
                u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 195)));
        LinearLayout.LayoutParams arrowLayoutParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(context, 7.42f), ScreenUtil.dp2px(context, 7.4f));
        arrowLayoutParams.leftMargin = ScreenUtil.dp2px(context, 4.3f);
        arrowIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowIcon.setLayoutParams(arrowLayoutParams);

        // descView starts at half opacity; the background layout resets it to full and recolors it
        // white for contrast over the image.
        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descView.setTextColor(Color.BLACK);
        descView.setAlpha(0.5f);
        descView.setSingleLine();
        descView.setEllipsize(TextUtils.TruncateAt.END);

        // authorView, sizeView and versionView are added only by the version layout.
        authorView = new TextView(context);
        authorView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        authorView.setTextColor(Color.parseColor(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 20)));
        authorView.setSingleLine();
        authorView.setAlpha(0.5f);


        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        sizeView.setTextColor(Color.parseColor(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 161)));
        sizeView.setSingleLine();
        sizeView.setAlpha(0.5f);

        versionView = new TextView(context);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        versionView.setTextColor(Color.parseColor(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 132)));
        versionView.setSingleLine();
        versionView.setEllipsize(TextUtils.TruncateAt.END);
        // actionLayout wraps the action button so a widget can be layered over it; it gets its id
        // here because the text container in every layout places itself LEFT_OF it.
        actionLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams actionContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        actionView = new ActionButtonView(context);
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionView.setLayoutParams(actionParams);
        actionLayout.setId(ViewIdUtil.generateViewId());
        // These params apply only where actionLayout is added without params (source and version
        // layouts); the text and background layouts replace them with their own.
        actionContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionContainerParams.rightMargin = ScreenUtil.dp2px(context, 15f);
        actionLayout.setLayoutParams(actionContainerParams);
        actionLayout.addView(actionView);
        // Default click route for the action button; addWidget clears it when a valid button
        // widget takes over.
        actionView.setOnAWClickListener(widgetListener);
    }

    @Override
    public void bindAd(AdItem adItem, int i) {
        // Recreating views on each bind also discards styling a previous bind applied, such as the
        // white text and full alpha set by the background layout.
        initViews(getContext());
        // Ads that are not app ads use a plain text layout or an image background layout
        if (!adItem.isAppAd() && !adItem.isReserveAd() && !adItem.isRpkAd()) {
            AdMaterial adMaterial = adItem.getAdMaterial();
            // Text-only is chosen when material is missing or carries no image URL; any non-empty
            // list selects the background layout, which then uses only the first entry.
            boolean onlyText = adMaterial == null || adMaterial.getImageUrls() == null || adMaterial.getImageUrls().size() <= 0;
            if (onlyText) {
                buildTextLayout(adItem);
            } else {
                buildBackgroundLayout(adItem);
            }
        } else if (AdTypeUtil.hasAppDetail(adItem)) {
            buildVersionLayout(adItem);
        } else {
            buildSourceLayout(adItem);
        }

        // Order matters: addCloseWidget reads closeButton and closeLayout, which addCloseButton
        // creates, so swapping these calls would throw a NullPointerException.
        addCloseButton();
        addWidget(adItem);
        addCloseWidget(adItem);

        this.pendingData = null;
        attachAd(this, adItem);
    }

    /**
     * Optional close widget; returns early when the ad has none, leaving the plain close image and
     * its listener as they are.
     */
    private void addCloseWidget(AdItem adItem) {
        WidgetInfo wd = adItem.getCloseWidget();
        if (wd == null) {
            return;
        }

        // Even if the widget later proves invalid, closeButton is still centered and resized to
        // the widget's dimensions, with 16 passed to getWidth and getHeight.
        logoView = new AdWidgetView(getContext());
        ViewGroup.LayoutParams params = closeButton.getLayoutParams();
        closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
        // The instanceof check guards the cast; ViewGroup converts foreign params when a child is
        // added, so after closeLayout.addView the button holds RelativeLayout params.
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) params;
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlp.width = wd.getWidth(getContext(), 16);
            rlp.height = wd.getHeight(getContext(), 16);
            closeButton.setLayoutParams(rlp);
        }
        // Only a valid widget replaces the close action: the image's listener is removed so the
        // close callback fires from one source, the widget view added after it inside closeLayout.
        if (wd.isValid()) {
            closeButton.setOnClickListener(null);
            logoView.setDataToView(wd);
            logoView.setOnClickListener(clickListener);
            closeLayout.addView(logoView);
        }
    }

    /**
     * Layout for ads with no images: title and description on the left, action button on the
     * right, in a card of the default size.
     */
    private void buildTextLayout(final AdItem adItem) {
        final Context context = getContext();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.addView(titleView);
        textContainer.addView(descView);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = ScreenUtil.dp2px(context, 24f);
        // 27dp top and bottom margins with CENTER_VERTICAL; on the 90dp card they leave 36dp for
        // the text block.
        float verticalMargin = ScreenUtil.dp2px(context, 27f);
        textParams.topMargin = textParams.bottomMargin = (int) verticalMargin;
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // LEFT_OF keeps long titles from running under the button; the end ellipsizing set in
        // initViews then cuts them.
        textParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());

        contentLayout.addView(textContainer, textParams);

        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionParams.rightMargin = ScreenUtil.dp2px(context, 15f);
        contentLayout.addView(actionLayout, actionParams);

        AdMaterial adMaterial = adItem.getAdMaterial();
        // Without material the title stays empty while the description and button are still
        // filled.
        if (adMaterial != null) {
            AdTextUtil.setTitle(getContext(), adItem, titleView, adMaterial.getTitle());
        }

        descView.setText(getDescription(adItem));
        actionView.resetState();
        actionView.refreshStyle();
        actionView.setText(adItem);
    }

    /**
     * Image layout: a rounded root frame of default size holds a 52dp-tall content strip centered
     * vertically, whose background is the first image URL when FileCache already has that bitmap.
     */
    private void buildBackgroundLayout(AdItem adItem) {
        Context context = getContext();
        FrameLayout root = new FrameLayout(context);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(getDefaultWidth(), getDefaultHeight());
        root.setBackground(RoundDrawableUtil.createRoundRect(context, 16.0f,
                u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 240)));
        addView(root, rootParams);

        contentLayout = new RelativeLayout(context);

        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);

        // White bold text with a drop shadow replaces the black styling from initViews so it stays
        // readable over the image.
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setShadowLayer(4f, 0, 4, Color.parseColor(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 49)));

        descView.setTextColor(Color.WHITE);
        descView.setTypeface(Typeface.DEFAULT_BOLD);
        descView.setShadowLayer(4f, 0, 4, Color.parseColor(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 216)));
        // Undoes the 0.5 alpha set in initViews.
        descView.setAlpha(1f);

        textContainer.addView(titleView);
        textContainer.addView(descView);

        RelativeLayout.LayoutParams textContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textContainerParams.leftMargin = ScreenUtil.dp2px(context, 24f);
        float verticalMargin = ScreenUtil.dp2px(context, 27f);
        textContainerParams.topMargin = textContainerParams.bottomMargin = (int) verticalMargin;
        textContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textContainerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textContainerParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());
        contentLayout.addView(textContainer, textContainerParams);

        RelativeLayout.LayoutParams actionContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionContainerParams.rightMargin = ScreenUtil.dp2px(context, 15f);
        contentLayout.addView(actionLayout, actionContainerParams);

        actionView.resetState();
        actionView.refreshStyle();
        actionView.setText(adItem);

        AdMaterial adMaterial = adItem.getAdMaterial();
        if (adMaterial != null) {
            final String imgUrl;

            AdTextUtil.setTitle(getContext(), adItem, titleView, adMaterial.getTitle());

            List<String> imageList = adMaterial.getImageUrls();
            if (imageList != null && !imageList.isEmpty()) {
                imgUrl = imageList.get(0);
                final Bitmap cache = FileCache.getInstance().getBitmap(imgUrl);

                // Only a cached bitmap is used; when FileCache returns null nothing is fetched
                // here and the strip keeps no background.
                if (cache != null) {

                    contentLayout.setBackground(new BitmapDrawable(cache));

                    // The bitmap is scaled to the card's default size, then blurred with the 1.0f
                    // and 50 arguments; BlurCallback is handed this view, the context and the
                    // scaled bitmap.
                    Bitmap broad = BitmapBlurUtil.scale(cache, getDefaultWidth(), getDefaultHeight());
                    BitmapBlurUtil.blur(broad, 1.0f, 50, new BlurCallback(this, context, broad));
                }
            }
        }

        descView.setText(getDescription(adItem));

        // contentLayout is attached last, after its background and children are set; at 52dp it is
        // shorter than the 90dp card, so the vertical gravity centers it.
        FrameLayout.LayoutParams rootParam = new FrameLayout.LayoutParams(getDefaultWidth(), ScreenUtil.dp2px(context, 52f));
        rootParam.gravity = Gravity.CENTER_VERTICAL;
        root.addView(contentLayout, rootParam);
    }

    /**
     * Loads an image asynchronously and applies the result on the UI thread through post;
     * SafeRunnable wraps each update.
     */
    private void loadInto(final RoundImageView view, final String url) {
        ImageLoader.getInstance().loadImage(url, new ImageLoadListener() {
            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // The captured view reference is final, so this check only matters if a
                        // null view was passed in.
                        if (view != null) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onGifLoaded(String url, final byte[] imageData, final File file) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (view != null) {
                            // For GIFs a placeholder color is set for the rounded overlay before
                            // the frame data is handed to the view.
                            int placeHolderColor = Color.parseColor(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 255));
                            view.setGifRoundWithOverlayColor(placeHolderColor);
                            view.setGifData(imageData, file);
                        }
                    }
                });
            }
        });
    }

    /**
     * Fixed 90dp card height, shared by all builders.
     */
    @Override
    public int getDefaultHeight() {
        return ScreenUtil.dp2px(getContext(), 90f);
    }

    /**
     * Width is the smaller of 360dp and the shorter screen edge, minus 15dp on each side. Example
     * at density 3: a 1080x2400 screen gives min(1080, 1080) - 90 = 990px, and a wider screen
     * still caps at 1080 - 90.
     */
    @Override
    public int getDefaultWidth() {
        return Math.min(ScreenUtil.dp2px(getContext(), 360f),
                Math.min(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight())) - ScreenUtil.dp2px(getContext(), 15f) * 2;
    }

    /**
     * Static entry point to the private rounding method, callable from outside with a card
     * instance.
     */
    public static Bitmap applyRoundCorners(FeedCardView v, Bitmap source, float corners) {
        return v.roundCornerBitmap(source, corners);
    }

    /**
     * Returns a new bitmap of the same size and leaves the source unchanged. A transparent canvas
     * gets an anti-aliased rounded rect with radius d, then SRC_IN draws the source only where
     * that rect has pixels, so the corners stay transparent.
     */
    private Bitmap roundCornerBitmap(Bitmap bitmap, float d) {
        Bitmap options = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas inBitmap = new Canvas(options);
        Paint decoder = new Paint();
        decoder.setAntiAlias(true);
        Rect direct = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF inputStream = new RectF(direct);
        inBitmap.drawARGB(0, 0, 0, 0);
        inBitmap.drawRoundRect(inputStream, d, d, decoder);
        decoder.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        inBitmap.drawBitmap(bitmap, direct, inputStream, decoder);

        return options;
    }

    /**
     * Creates the close control in its own RelativeLayout at 8dp from the left and 2.33dp from the
     * top, with a 16dp image that closes through clickListener; addCloseWidget may later resize it
     * and move the close action to a widget.
     */
    private void addCloseButton() {
        closeLayout = new RelativeLayout(getContext());
        closeButton = new ImageView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = ScreenUtil.dp2px(getContext(), 8);
        lp.topMargin = ScreenUtil.dp2px(getContext(), 2.33f);

        closeButton.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtil.dp2px(getContext(), 16f), ScreenUtil.dp2px(getContext(), 16f)));
        closeButton.setImageDrawable(DrawableUtil.getAssetDrawable(getContext(),
                u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 78)));
        closeButton.setOnClickListener(clickListener);
        closeLayout.addView(closeButton);

        addView(closeLayout, lp);

    }

    /**
     * Optional button widget over the action button; returns early when the ad has none.
     */
    private void addWidget(AdItem adItem) {
        WidgetInfo wd = adItem.getButtonWidget();
        if (wd == null) {
            return;
        }

        if (widgetView != null) {
            actionLayout.removeView(widgetView);
        }

        // The action button's style is set to 1 whenever a widget exists, even an invalid one.
        actionView.setAdStyle(adItem, 1);
        // With a valid widget, clicks move from actionView to widgetView, so onButtonClick fires
        // from one source only.
        if (wd.isValid()) {
            widgetView = new AdWidgetView(getContext());
            actionView.setOnAWClickListener(null);
            widgetView.setOnADWidgetClickListener(widgetListener);
            widgetView.setDataToView(wd);
            actionLayout.addView(widgetView);
        }
    }

    /**
     * Icon row for app-type ads without app detail: icon on the left, title, a score and download
     * row and the description in the middle, action button on the right using its initViews
     * params.
     */
    private void buildSourceLayout(AdItem adItem) {
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = ScreenUtil.dp2px(context, 10f);
        textParams.rightMargin = ScreenUtil.dp2px(context, 11f);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.addRule(RelativeLayout.RIGHT_OF, mediaView.getId());
        textParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());

        LinearLayout sourceLayout = new LinearLayout(context);
        sourceLayout.setGravity(Gravity.CENTER_VERTICAL);
        sourceLayout.setOrientation(LinearLayout.HORIZONTAL);

        sourceLayout.addView(sourceIcon);
        sourceLayout.addView(sourceText);
        // Thin 1x8dp divider between the score and extraText, at 0.7 alpha.
        View verticalSplitLine = new View(context);
        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(ScreenUtil.dp2px(context, 1f), ScreenUtil.dp2px(context, 8f));
        lp5.leftMargin = ScreenUtil.dp2px(context, 7f);
        lp5.rightMargin = ScreenUtil.dp2px(context, 7f);
        lp5.topMargin = ScreenUtil.dp2px(context, .33f);
        verticalSplitLine.setLayoutParams(lp5);
        verticalSplitLine.setBackgroundColor(Color.parseColor(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 144)));
        verticalSplitLine.setAlpha(0.7f);
        sourceLayout.addView(verticalSplitLine);
        sourceLayout.addView(extraText);
        sourceLayout.addView(arrowIcon);

        textContainer.addView(titleView);
        int topMargin = ScreenUtil.dp2px(context, 4f);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.topMargin = topMargin;
        textContainer.addView(sourceLayout, layoutParams1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = topMargin;

        textContainer.addView(descView, layoutParams);
        contentLayout.addView(mediaView);
        contentLayout.addView(textContainer, textParams);
        contentLayout.addView(actionLayout);
        // The icon loads asynchronously; the rest of the card is filled immediately.
        loadInto(mediaView, ImageUrlUtil.getIconUrl(adItem));

        AdMaterial adMaterial = adItem.getAdMaterial();
        if (adMaterial != null) {
            AdTextUtil.setTitle(getContext(), adItem, titleView, adMaterial.getTitle());
        }

        AppInfo appInfo = adItem.getAppInfo();
        // The score row is hidden when there is no app info or the ad is rpk; otherwise sourceText
        // shows the score as a string and extraText the text from formatAppName.
        if (appInfo == null) {
            sourceLayout.setVisibility(GONE);
        } else {
            if (adItem.isRpkAd()) {
                sourceLayout.setVisibility(GONE);
            } else {
                sourceText.setText(appInfo.getScore() + "");
                extraText.setText(formatAppName(appInfo));
            }
        }

        descView.setText(getDescription(adItem));
        actionView.resetState();
        actionView.refreshStyle();
        actionView.setText(adItem);
    }

    /**
     * Returns a fixed string when the info is missing or its download count is empty, otherwise
     * the download count followed by a fixed suffix.
     */
    private String formatAppName(AppInfo appInfo) {
        return (appInfo == null || TextUtils.isEmpty(appInfo.getDownloadCount())) ? u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 239) :
                appInfo.getDownloadCount() + u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 19);
    }

    /**
     * Detail layout: under the title, developer and size separated by a divider, then a row with
     * the version name, a divider and an AppInfoView bound to the ad.
     */
    private void buildVersionLayout(AdItem adItem) {
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = ScreenUtil.dp2px(context, 10f);
        textParams.rightMargin = ScreenUtil.dp2px(context, 11f);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.addRule(RelativeLayout.RIGHT_OF, mediaView.getId());
        textParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());

        LinearLayout sourceLayout = new LinearLayout(context);
        sourceLayout.setGravity(Gravity.CENTER_VERTICAL);
        sourceLayout.setOrientation(LinearLayout.HORIZONTAL);

        sourceLayout.addView(authorView);
        View verticalSplitLine = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dp2px(context, 1f), ScreenUtil.dp2px(context, 10f));
        params.leftMargin = ScreenUtil.dp2px(context, 7f);
        params.rightMargin = ScreenUtil.dp2px(context, 7f);
        verticalSplitLine.setLayoutParams(params);
        verticalSplitLine.setBackgroundColor(Color.parseColor(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 162)));
        sourceLayout.addView(verticalSplitLine);
        sourceLayout.addView(sizeView);

        LinearLayout versionLayout = new LinearLayout(context);
        versionLayout.setOrientation(LinearLayout.HORIZONTAL);
        versionLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the version name take leftover width and ellipsize, while the divider and
        // AppInfoView keep weight 0.
        layoutParams.weight = 1;
        versionLayout.addView(versionView, layoutParams);
        View view = new View(context);
        int margin = ScreenUtil.dp2px(context, 4f);
        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(ScreenUtil.dp2px(context, 1f), ScreenUtil.dp2px(context, 8f));
        lp5.leftMargin = lp5.rightMargin = margin;
        lp5.weight = 0;
        view.setBackgroundColor(Color.parseColor(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 106)));
        versionLayout.addView(view, lp5);
        progressBar = new AppInfoView(getContext());
        LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp6.weight = 0;
        progressBar.setTextStyle(Color.parseColor(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 205)), 9);
        progressBar.setId(ViewIdUtil.generateViewId());
        versionLayout.addView(progressBar, lp6);

        textContainer.addView(titleView);
        int topMargin = ScreenUtil.dp2px(context, 4f);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.topMargin = topMargin;
        textContainer.addView(sourceLayout, layoutParams1);
        layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.topMargin = topMargin;
        textContainer.addView(versionLayout, layoutParams1);
        contentLayout.addView(mediaView);
        contentLayout.addView(textContainer, textParams);
        contentLayout.addView(actionLayout);
        loadInto(mediaView, ImageUrlUtil.getIconUrl(adItem));

        final AppInfo appInfo = adItem.getAppInfo();
        // With no app info or an rpk ad the developer row is hidden and the title is never set,
        // since this layout takes the title from the app name, not the material.
        if (appInfo == null) {
            sourceLayout.setVisibility(GONE);
        } else {
            if (adItem.isRpkAd()) {
                sourceLayout.setVisibility(GONE);
            } else {

                if (!TextUtils.isEmpty(appInfo.getDeveloper())) {
                    String authorOriginName = appInfo.getDeveloper();
                    // The prefix plus developer name is cut to its first 8 characters; a
                    // 12-character result keeps characters 0 to 7.
                    String text = u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 135) + authorOriginName;
                    if (text.length() > 8) {

                        text = text.substring(0, 8);
                    }
                    authorView.setText(text);
                }
                // The size is divided by 1024 with integer truncation and raised to at least 1:
                // 3072 gives 3, while 500 gives 0 and becomes 1, so the label never shows zero.
                int mbAppSize = (int) (appInfo.getSize() / 1024L);
                if (mbAppSize <= 0) {
                    mbAppSize = 1;
                }
                sizeView.setText(mbAppSize + u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 147));
                versionView.setText(appInfo.getVersionName());
                AdTextUtil.setTitle(getContext(), adItem, titleView, appInfo.getName());
            }
        }
        // AppInfoView is bound even when app info is missing, using the inherited extraInfo.
        progressBar.bindAd(adItem, extraInfo);
        actionView.resetState();
        actionView.refreshStyle();
        actionView.setText(adItem);
    }
}
