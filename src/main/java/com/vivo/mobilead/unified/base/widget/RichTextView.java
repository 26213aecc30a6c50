/*
 * Shows template-driven text in a RichTextNativeView, with optional HTML parsing, a fixed line
 * height, a border, gravity, and a background color or image. The attribute setters run during
 * template parsing. They store plain values in fields, and they pass expression strings (those
 * Utils.isEL accepts) to the ViewCache for later binding. onParseValueFinished then scales the
 * stored values, pushes them to the native view and shows the current text. bindAd picks one of
 * four template strings by the ad's text type and sets the background. It then renders the text
 * through setRealText, which onParseValueFinished also uses.
 */
package com.vivo.mobilead.unified.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;

import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.imageload.core.ImageCallback;
import com.vivo.mobilead.util.imageload.ImageLoader;

import java.io.File;

import textguard.core.runtime.decode.impl.StringDecoder2;
import textguard.core.runtime.decode.impl.StringDecryptorB;

public class RichTextView extends NativeViewBase {
    private String bgUrl;
    /**
     * Defaults to opaque black when the template gives no color.
     */
    private int textColor = 0xff000000;
    private int bgColor;
    private boolean isHtml = false;
    private int borderWidth;
    private int textStyleFlags;
    private int maxLines;
    private int ellipsizeMode;
    private float lineSpacingMult = 1.0f;
    private float lineSpacingExtra = 0;
    /**
     * NaN means no line height was set; setRealText tests for it before wrapping the text.
     */
    private float lineHeight = Float.NaN;
    /**
     * Integer.MAX_VALUE means unset, and onParseValueFinished then skips the limit; maxEms uses -1
     * the same way.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private int maxEms = -1;

    private String text;
    private String typeOneText;
    private String typeTwoText;
    private String defaultText;
    private String altText;
    /**
     * This builder is created on first need and reused on every later setRealText call.
     */
    public NativeText.VVLineHeightSpannableStringBuilder ss;
    private int textAttrId;
    private int bgImageAttrId;
    private int bgColorAttrId;
    private int typeOneAttrId;
    private int typeTwoAttrId;
    private int hrefAttrId;
    private int typeThreeAttrId;
    private int typeFourAttrId;

    /**
     * Used as an index into ImageBase.IMAGE_SCALE_TYPE in onParseValueFinished.
     */
    public int scaleType = 1;
    private RichTextNativeView nativeView;

    public RichTextView(VafContext context, ViewCache cache) {
        super(context, cache);
        nativeView = new RichTextNativeView(context.forViewConstruction());
        __mNative = nativeView;

        // The ids for template-specific attribute names are looked up once here. The setAttribute
        // chains compare incoming keys against them only after the fixed numeric keys fail to
        // match.
        StringLoader stringLoader = context.getStringLoader();
        textAttrId = stringLoader.getStringId(StringDecryptorB.cacheMap(new byte[]{}, 89), false);
        hrefAttrId = stringLoader.getStringId(StringDecryptorB.cacheMap(new byte[]{}, 168), false);
        bgImageAttrId = stringLoader.getStringId(StringDecoder2.dbHelper(new byte[]{}, 157), false);
        bgColorAttrId = stringLoader.getStringId(StringDecoder2.dbHelper(new byte[]{}, 29), false);
        typeOneAttrId = stringLoader.getStringId(StringDecryptorB.cacheMap(new byte[]{}, 78), false);
        typeTwoAttrId = stringLoader.getStringId(StringDecryptorB.cacheMap(new byte[]{}, 4), false);
        typeThreeAttrId = stringLoader.getStringId(StringDecoder2.dbHelper(new byte[]{}, 1), false);
        typeFourAttrId = stringLoader.getStringId(StringDecryptorB.cacheMap(new byte[]{}, 49), false);
    }

    /**
     * Gives the anonymous image callback in bindAd access to the native view.
     */
    public static RichTextNativeView getNativeView(RichTextView view) {
        return view.nativeView;
    }

    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);
        // Mirroring happens before the gravity translation below, so the mirrored bits are the
        // ones translated.
        if (isRtl()) {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }
        nativeView.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));
        // When maxEms is set it takes precedence, and the width and height limits are ignored;
        // maxEms 10 with maxWidth 200 calls only setMaxEms(10).
        if (maxEms != -1) {
            nativeView.setMaxEms(maxEms);
        } else {
            if (maxWidth != Integer.MAX_VALUE) {
                // The stored limits are already in pixels and are scaled again here; maxWidth 300
                // with mScaleFactor 1.5 gives 450.
                nativeView.setMaxWidth((int) (maxWidth * mScaleFactor));
            }
            if (maxHeight != Integer.MAX_VALUE) {
                nativeView.setMaxHeight((int) (maxHeight * mScaleFactor));
            }
        }
        nativeView.setBorderWidth(0, borderWidth * mScaleFactor);
        nativeView.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        nativeView.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        nativeView.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        nativeView.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));

        nativeView.setTextColor(textColor);
        // This local shadows the field. It starts from anti-aliasing and adds paint flags from the
        // field's bits; a field value of 5 yields anti-alias, fake bold and underline.
        int textStyleFlags = Paint.ANTI_ALIAS_FLAG;
        // bit 1: bold, bit 2: italic, bit 4: underline, bit 8: strike-through
        if ((this.textStyleFlags & 1) != 0) {
            textStyleFlags |= Paint.FAKE_BOLD_TEXT_FLAG;
        }
        if ((this.textStyleFlags & 4) != 0) {
            textStyleFlags |= Paint.UNDERLINE_TEXT_FLAG;
        }
        if ((this.textStyleFlags & 8) != 0) {
            textStyleFlags |= Paint.STRIKE_THRU_TEXT_FLAG;
        }
        nativeView.setPaintFlags(textStyleFlags);
        // The italic bit sets no paint flag; it goes through applyTypeface instead.
        if ((this.textStyleFlags & 2) != 0) {
            nativeView.applyTypeface(null, 3);
        }

        // A zero or negative count leaves the line count unchanged.
        if (this.maxLines > 0) {
            nativeView.setLines(this.maxLines);
        }

        // ellipsizeMode indexes TruncateAt.values() in declaration order. Because it defaults to
        // 0, the first constant is applied unless a negative value was set.
        if (this.ellipsizeMode >= 0) {
            nativeView.setEllipsize(TextUtils.TruncateAt.values()[this.ellipsizeMode]);
        }

        // translate virtual view gravity bits into Android gravity
        int gravity = 0;
        // Within each axis the first matching bit wins; mGravity 0x05 gives only LEFT, and 0x28
        // gives LEFT plus TOP.
        if ((mGravity & 1) != 0) {
            gravity |= Gravity.LEFT;
        } else if ((mGravity & 2) != 0) {
            gravity |= Gravity.RIGHT;
        } else if ((mGravity & 4) != 0) {
            gravity |= Gravity.CENTER_HORIZONTAL;
        }

        if ((mGravity & 8) != 0) {
            gravity |= Gravity.TOP;
        } else if ((mGravity & 0x10) != 0) {
            gravity |= Gravity.BOTTOM;
        } else if ((mGravity & 0x20) != 0) {
            gravity |= Gravity.CENTER_VERTICAL;
        }

        nativeView.setGravity(gravity);
        nativeView.applyLineSpacing(lineSpacingExtra, lineSpacingMult);
        // Null or empty text is shown as "", so setRealText never receives null from here.
        if (!TextUtils.isEmpty(text)) {
            setRealText(text);
        } else {
            setRealText("");
        }
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        // Converts rp values with rp2px and leaves them unscaled until onParseValueFinished. Keys
        // not listed return false so other handlers can try them.
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            ret = true;
            switch (key) {
                case 400381634:
                    maxWidth = rp2px(value);
                    break;
                case -515807685:
                    lineHeight = rp2px(value);
                    break;
                case -906066005:
                    maxHeight = rp2px(value);
                    break;
                case -1003668786:
                    borderWidth = rp2px(value);
                    break;
                default:
                    ret = false;
                    break;
            }
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        // The float overload handles only line height and border width. Other rp keys return
        // false.
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            ret = true;
            switch (key) {
                case -515807685:
                    lineHeight = rp2px(value);
                    break;
                case -1003668786:
                    borderWidth = rp2px(value);
                    break;
                default:
                    ret = false;
                    break;
            }
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            ret = true;
            if (-1003668786 == key) {
                // The float border width is rounded before conversion; 1.6 becomes dp2px(2).
                borderWidth = Utils.dp2px(Math.round(value));
            } else if (-515807685 == key) {
                lineHeight = Utils.dp2px(value);
            } else if (506010071 == key) {
                // Any positive value enables HTML parsing in setRealText.
                isHtml = (value > 0);
            } else if (-667362093 == key) {
                lineSpacingMult = value;
            } else if (-1118334530 == key) {
                lineSpacingExtra = value;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            ret = true;
            if (-1003668786 == key) {
                borderWidth = Utils.dp2px(value);
            } else if (-1063571914 == key) {
                textColor = value;
            } else if (-1048634236 == key) {
                textStyleFlags = value;
            } else if (102977279 == key) {
                // Stored here and applied through setLines at parse end, whereas the key below
                // calls setMaxLines on the native view at once.
                maxLines = value;
            } else if (1554823821 == key) {
                ellipsizeMode = value;
            } else if (506010071 == key) {
                isHtml = (value > 0);
            } else if (-667362093 == key) {
                lineSpacingMult = value;
            } else if (-1118334530 == key) {
                lineSpacingExtra = value;
            } else if (390232059 == key) {
                nativeView.setMaxLines(value);
            } else if (-515807685 == key) {
                lineHeight = Utils.dp2px(value);
            } else if (400381634 == key) {
                maxWidth = Utils.dp2px(value);
            } else if (-906066005 == key) {
                maxHeight = Utils.dp2px(value);
            } else if (-1081163577 == key) {
                maxEms = value;
            } else if (-1877911644 == key) {
                scaleType = value;
            } else if (bgImageAttrId == key) {
                bgColor = value;
            } else if (bgColorAttrId == key) {
                // accepted without being stored
            } else {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, String value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            ret = true;
            // Expression values go to the ViewCache with the type code shown, for later binding;
            // literal values go straight into fields.
            if (3556653 == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    text = value;
                }
            } else if (-675792745 == key) {
                // accepted without being stored
            } else if (-1003668786 == key) {
                // These keys are never stored as literal strings; they are only cached for
                // binding.
                mViewCache.put(this, key, value, 1);
            } else if (-1063571914 == key) {
                mViewCache.put(this, key, value, 3);
            } else if (-1048634236 == key) {
                mViewCache.put(this, key, value, 8);
            } else if (-515807685 == key) {
                mViewCache.put(this, key, value, 1);
            } else if (textAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    bgUrl = value;
                }
            } else if (hrefAttrId == key) {
                // Only expression values are cached; a literal value is accepted but dropped.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                }
            } else if (bgImageAttrId == key) {
                mViewCache.put(this, key, value, 3);
            } else if (bgColorAttrId == key) {
                mViewCache.put(this, key, value, 3);
            } else if (typeOneAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    typeOneText = value;
                }
            } else if (typeTwoAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    typeTwoText = value;
                }
            } else if (typeThreeAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    defaultText = value;
                }
            } else if (typeFourAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    altText = value;
                }
            } else {
                ret = false;
            }
        }
        return ret;
    }

    public void setRealText(String text) {
        // With isHtml set, the text is parsed as HTML first. With a line height set, it is wrapped
        // in the reused builder at lineHeight times mScaleFactor; 20 px at scale 1.5 gives 30.
        CharSequence cs = text;
        if (isHtml) {
            cs = Html.fromHtml(text);
        }
        if (!Float.isNaN(lineHeight)) {
            if (ss == null) {
                ss = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            ss.setContent(cs, lineHeight * mScaleFactor);
            nativeView.setText(ss);
        } else {
            nativeView.setText(cs);
        }
    }

    public void bindAd(com.vivo.ad.model.AdItem adItem) {
        // Returns without changes when there is no ad, no VafContext or no construction context.
        if (adItem == null) {
            return;
        }
        if (mContext == null) {
            return;
        }
        Context context = mContext.forViewConstruction();
        if (context == null) {
            return;
        }

        // Types 1, 2 and 4 map directly to their template strings. Any other type shows an empty
        // string.
        int type = AdTextUtils.getTextType(context, adItem);
        String text = "";

        if (type == 1) {
            text = typeOneText;
        } else if (type == 2) {
            text = typeTwoText;
        } else if (type == 3) {
            com.vivo.ad.model.AdData advertData = adItem.getAdData();
            // Type 3 uses the ad data's own text when AdTextUtils allows it and the text is not
            // empty. Otherwise it falls back to defaultText.
            if (AdTextUtils.canShowText(advertData) && advertData != null) {
                String desc = advertData.getText();
                if (!TextUtils.isEmpty(desc)) {
                    text = desc;
                }
            }

            if (com.vivo.advv.TextUtils.isEmpty(text)) {
                text = defaultText;
            }
        } else if (type == 4) {
            text = altText;
        }

        // Stored so that a later onParseValueFinished shows the same text.
        this.text = text;

        String url = bgUrl;
        int bgColor = this.bgColor;
        // Zero counts as unset, so a stored value of 0 is replaced by the parsed fallback color.
        if (bgColor == 0) {
            bgColor = ColorUtils.parseColor(StringDecryptorB.cacheMap(new byte[]{}, 149));
        }
        // With no URL, the color is applied at once. Otherwise the image loads asynchronously: a
        // loaded bitmap or byte result clears the color and sets the image, and a failure applies
        // the color.
        if (com.vivo.advv.TextUtils.isEmpty(url)) {
            nativeView.setTvBg(bgColor);
        } else {
            // Copied into a final local so the anonymous callback can capture it.
            final int defaultColor = bgColor;
            ImageLoader.getInstance().loadImage(url, new ImageCallback.SimpleCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    super.onBitmapLoaded(url, bitmap);

                    RichTextView.getNativeView(RichTextView.this).setTvBg(0);
                    RichTextView.getNativeView(RichTextView.this).setPicBg(bitmap);
                }

                @Override
                public void onBytesLoaded(String url, byte[] resources, File cache) {
                    super.onBytesLoaded(url, resources, cache);

                    RichTextView.getNativeView(RichTextView.this).setTvBg(0);
                    RichTextView.getNativeView(RichTextView.this).setDataBg(resources, cache);
                }

                @Override
                public void onFailed(VivoAdError error) {
                    RichTextView.getNativeView(RichTextView.this).setTvBg(defaultColor);
                }
            });
        }

        // Runs before the image callbacks complete, so the text appears whether or not the
        // background has loaded.
        setRealText(text);
    }

    /**
     * Creates a new RichTextView for each build call.
     */
    public static class Builder implements ViewBase.IBuilder {

        @Override
        public ViewBase build(final VafContext context, ViewCache viewCache) {
            return new RichTextView(context, viewCache);
        }
    }
}
