/*
 * Holds the splash screen settings in one shared instance, fills them from an XML config and
 * builds the splash view from them. loadConfig runs once per instance. It picks the config text
 * from a cached asset, a fixed bundled asset or a named Base64 asset, stores each element under
 * the root as a name-to-text pair in attrMap, and then converts those pairs into typed fields
 * through getValue and the parse helpers. createSplashView reads the fields back through
 * getInstance() to choose the image, margins, texts, colours and notice icon, so loadConfig should
 * run first; otherwise the declared defaults apply. applyWindowMode and adaptDisplayCutout adjust
 * the activity window, and the notice icon opens showNoticeDialog with text chosen by
 * getNoticeText from stored settings or app-wide defaults.
 */
package app.ads.overlay.banner.splash;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.device.info.DeviceInfo;
import com.ex.gkbb.vivo.R;
import com.storage.prefs.SettingsStore;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.ads.overlay.banner.config.AppConfig;
import ad.sdk.bridge.CoreAccessor;
import app.settings.access.SettingsAccessor;
import app.core.lib.base.widget.AutoSizeTextView;
import app.config.asset.base.util.AppUtils;
import app.config.asset.Base64Codec;
import app.config.asset.EncryptedAssetLoader;
import app.ads.overlay.util.codec.Logger;
import app.toast.DensityUtil;
import app.core.internal.util.text.StringDecoder;
import app.core.internal.util.text.TextDecoder;
import app.debug.panel.DebugPanel;

public class SplashConfig {

    /**
     * Shared instance, created by getInstance on its first call. createSplashView and
     * getNoticeText read settings through getInstance() rather than through this, so a second
     * SplashConfig created with new still takes those values from the shared one.
     */
    public static SplashConfig sInstance;
    public int adType;
    public String footerText;
    public String descText;
    /**
     * Filled by loadConfig, with 3000 when the key is absent from the config.
     */
    public int splashDuration;
    public boolean hasAd;
    public int pageType;
    public int sceneType;
    public String mainTitle;
    public List<String> preloadList;
    public String appKey;
    public String bannerText;
    public String[] tags;
    public String subTitle;
    public String imagePath;
    public String mainText;
    /**
     * ARGB colour applied to every banner text view. When the key is missing, parseHex returns
     * -16777216, which is opaque black.
     */
    public int textColor;
    /**
     * Bottom margin in pixels for the banner container. The value -1 tells createSplashView to use
     * its 30 dp default instead.
     */
    public int marginBottom;
    /**
     * Raw config values keyed by element tag name. ArrayMap needs API 19, and getValue returns its
     * default on older levels, so every typed setting falls back there.
     */
    @RequiresApi(api = 19)
    public ArrayMap<String, String> attrMap = new ArrayMap<>();
    public boolean configLoaded = false;
    public boolean showCloseButton = true;
    public boolean showLogo = true;
    public boolean showTitle = true;
    public boolean showTimer = false;
    public boolean autoClose = false;
    public boolean useDefaultLayout = true;
    public boolean allowRetry = false;
    public boolean noticeEnabled = true;
    /**
     * Starting value that loadConfig keeps when the timeout key is missing, because the current
     * value is passed as the parse default.
     */
    public int timeoutMs = 1000;
    public boolean showBanner = false;
    public boolean showTextBox = true;
    /**
     * Guard for loadConfig. It is set before any reading, so later calls return at once even when
     * the first load failed part way.
     */
    public boolean loaded = false;
    public boolean showHeader = false;
    public String adTitleText = "";
    public String noticeTextValue = "";
    public boolean showHint = false;
    public boolean showAdLabel = false;
    public boolean showSplashAd = false;
    public String remarkText = "";
    public boolean updateHandled;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SplashConfig getInstance() {
        if (sInstance == null) {
            sInstance = new SplashConfig();
        }
        return sInstance;
    }

    public boolean isNoticeEnabled() {
        return noticeEnabled;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdTitleText() {
        return adTitleText;
    }

    public boolean isShowTextBox() {
        return showTextBox;
    }

    public void setUseDefaultLayout(boolean useDefaultLayout) {
        this.useDefaultLayout = useDefaultLayout;
    }

    public boolean isUseDefaultLayout() {
        return useDefaultLayout;
    }

    public void setAdTitleText(String adTitleText) {
        this.adTitleText = adTitleText;
    }

    public void setRemarkText(String remarkText) {
        this.remarkText = remarkText;
    }

    public int getSplashDuration() {
        return splashDuration;
    }

    public void setBannerText(String bannerText) {
        this.bannerText = bannerText;
    }

    /**
     * App-wide notice text, used by getNoticeText when no notice text is stored in the settings.
     */
    public String getDefaultNoticeText() {
        return AppConfig.getInstance().getNoticeText();
    }

    public boolean isShowHint() {
        return showHint;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public boolean isShowTimer() {
        return showTimer;
    }

    /**
     * Besides storing the list, passes it to Logger.setFilters, so replacing the preload list also
     * changes the logger's filters.
     */
    public void setPreloadList(List<String> list) {
        preloadList = list;
        Logger.setFilters(list);
    }

    /**
     * Sets a fixed combination of system UI visibility flags on the decor view. Below API 19 the
     * window is left unchanged.
     */
    public void hideSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public String[] getTags() {
        return tags;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setShowTimer(boolean showTimer) {
        this.showTimer = showTimer;
    }

    /**
     * Returns the raw value for key, or an empty string when the key is absent. Unlike getValue,
     * it has no API level check, and a key stored with a null value comes back as null.
     */
    public String getAttr(String key) {
        ArrayMap<String, String> map = attrMap;
        if (map != null && map.containsKey(key)) {
            return attrMap.get(key);
        }
        return "";
    }

    public boolean hasAd() {
        return hasAd;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setShowAdLabel(boolean showAdLabel) {
        this.showAdLabel = showAdLabel;
    }

    public void setExtraText(String value) {}

    /**
     * Chooses the text for the notice dialog. The requested type is compared with the current
     * notice type, and the stored text, the app default or a bundled string resource is returned.
     * For example, type 1 returns the stored text or the default even when both are empty. Type 2
     * while the current type is 1 goes straight to the resource.
     */
    public String getNoticeText(Context context, int type) {
        String message = StringDecoder.decode(new byte[]{}, 148) + type;
        Logger.debug(TextDecoder.decode(new byte[]{}, 166), message);
        int currentType = getInstance().getNoticeType();
        String text;
        // Any type other than 2 always reads the stored text. Type 2 reads it only when it matches
        // the current notice type from getNoticeType.
        if (type != 2 || currentType == type) {
            text = SettingsStore.get(StringDecoder.decode(new byte[]{}, 36));
            if (TextUtils.isEmpty(text)) {
                text = getInstance().getDefaultNoticeText();
            }
            String log = TextDecoder.decode(new byte[]{}, 138) + text;
            Logger.debug(TextDecoder.decode(new byte[]{}, 148), log);
            // For type 2, an empty result falls through to the bundled string. Other types return
            // even an empty text, which the icon click treats as nothing to show.
            if (type != 2 || !TextUtils.isEmpty(text)) {
                return text;
            }
        }
        // Reached when type 2 differs from the current type, or when no non-empty type-2 text was
        // found.
        text = context.getResources().getString(R.string.dnb);
        return text;
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public int getPageType() {
        return pageType;
    }

    public String getMainText() {
        return mainText;
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * Works only on API 28 and above. It compares the screen's short side with its long side and
     * lets the window extend into the cutout area when the screen is long and narrow.
     */
    public void adaptDisplayCutout(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
            int heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
            String sizeLog = TextDecoder.decode(new byte[]{}, 246) + widthPixels
                    + TextDecoder.decode(new byte[]{}, 185) + heightPixels;
            Logger.info(StringDecoder.decode(new byte[]{}, 110), sizeLog);
            double shortSide;
            double longSide;
            // Orders the sides so the ratio never exceeds 1 in either orientation. A 1080x2340
            // screen gives about 0.46 whether it is held upright or sideways.
            if (widthPixels < heightPixels) {
                shortSide = widthPixels;
                longSide = heightPixels;
            } else {
                shortSide = heightPixels;
                longSide = widthPixels;
            }
            double ratio = AppUtils.divide(shortSide, longSide, 1);
            String ratioLog = TextDecoder.decode(new byte[]{}, 30) + ratio;
            Logger.info(StringDecoder.decode(new byte[]{}, 98), ratioLog);
            // Long, narrow screens may draw into the display cutout
            if (ratio < 0.8) {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.layoutInDisplayCutoutMode = 1;
                activity.getWindow().setAttributes(attributes);
            }
        }
    }

    public void setSplashDuration(int splashDuration) {
        this.splashDuration = splashDuration;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Loads the XML config once and copies its values into the fields. A failure at any stage
     * returns quietly and leaves the remaining fields at their defaults.
     */
    public void loadConfig(Context context) {
        if (loaded) {
            return;
        }
        // The flag is set before any work is done, so a failed load is never retried on this
        // instance.
        loaded = true;
        InputStream stream = null;
        String decrypted = null;
        try {
            // The stored file name decides where the config comes from, but a non-empty cached
            // copy is checked first and takes priority.
            String fileName = SettingsAccessor.sharedInstance()
                    .getValue(StringDecoder.decode(new byte[]{}, 20));
            String cached = EncryptedAssetLoader.load(context, fileName);
            if (!TextUtils.isEmpty(cached)) {
                try {
                    // The cached text is expected to be Base64 encoded twice. Decoding both layers
                    // yields the XML bytes.
                    String decoded = new String(Base64Codec.decode(new String(Base64Codec.decode(cached))));
                    stream = new ByteArrayInputStream(decoded.getBytes(TextDecoder.decode(new byte[]{}, 233)));
                } catch (Throwable t) {
                    // Not encoded: use the cached text as it is
                    stream = new ByteArrayInputStream(cached.getBytes(TextDecoder.decode(new byte[]{}, 244)));
                }
            } else if (TextUtils.isEmpty(fileName)
                    || fileName.equals(StringDecoder.decode(new byte[]{}, 3))) {
                // With no usable file name, the fixed bundled asset is read directly as plain XML.
                stream = context.getAssets().open(TextDecoder.decode(new byte[]{}, 48));
            } else {
                // For a named asset, lines are joined without separators, so line breaks inside
                // the Base64 text are dropped before decoding.
                InputStreamReader reader = new InputStreamReader(context.getAssets().open(fileName));
                BufferedReader bufferedReader = new BufferedReader(reader);
                StringBuffer buffer = new StringBuffer();
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    buffer.append(line);
                }
                bufferedReader.close();
                // Only this branch leaves stream null; the decoded text is turned into the parser
                // input below.
                decrypted = new String(Base64Codec.decode(new String(Base64Codec.decode(buffer.toString()))));
            }
        } catch (Exception e) {
            // A missing asset or bad Base64 ends the load here, with every field still at its
            // declared default.
            return;
        }
        if (stream == null) {
            String tag = StringDecoder.decode(new byte[]{}, 19);
            try {
                Logger.info(tag, StringDecoder.decode(new byte[]{}, 135) + decrypted);
                // If decrypted is null, getBytes throws, and the catch returns without parsing.
                stream = new ByteArrayInputStream(decrypted.getBytes(TextDecoder.decode(new byte[]{}, 40)));
            } catch (Exception e) {
                return;
            }
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Entity references are left unexpanded while the document is parsed.
            factory.setExpandEntityReferences(false);
            Element documentElement = factory.newDocumentBuilder().parse(stream)
                    .getDocumentElement();
            if (documentElement != null) {
                NodeList childNodes = documentElement.getChildNodes();
                if (childNodes != null) {
                    for (int i = 0; i < childNodes.getLength(); i++) {
                        // Node type 1 is an element. Only element children of the root are stored,
                        // keyed by tag name with their full text content. A repeated tag
                        // overwrites the earlier value, and a nested element contributes the
                        // combined text of its descendants.
                        if (childNodes.item(i).getNodeType() == 1) {
                            getAttrMap().put(childNodes.item(i).getNodeName(), childNodes.item(i).getTextContent());
                        }
                    }
                }
                // The flavor match only changes the default. allowRetry is set here before its own
                // key is read, so an explicit value in the config still wins.
                if (DeviceInfo.getFlavor().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 159))) {
                    allowRetry = true;
                }
                // Page type is 0 only when the value equals the expected string, ignoring case.
                // Any other value gives 1.
                setPageType(!getValue(TextDecoder.decode(new byte[]{}, 120), "")
                        .equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 249)) ? 1 : 0);
                // Each boolean uses the field's current value as its default, so a missing key
                // keeps the declared default. Only the literal "true" in any case gives true; any
                // other non-empty text gives false.
                setConfigLoaded(parseBoolean(getValue(StringDecoder.decode(new byte[]{}, 216), ""), configLoaded));
                setAppKey(getValue(TextDecoder.decode(new byte[]{}, 54), ""));
                setImagePath(getValue(TextDecoder.decode(new byte[]{}, 25), ""));
                setExtraText(getValue(StringDecoder.decode(new byte[]{}, 17), ""));
                setShowCloseButton(parseBoolean(getValue(StringDecoder.decode(new byte[]{}, 16), ""), showCloseButton));
                setShowLogo(parseBoolean(getValue(TextDecoder.decode(new byte[]{}, 109), ""), showLogo));
                setShowTitle(parseBoolean(getValue(StringDecoder.decode(new byte[]{}, 116), ""), showTitle));
                setShowTimer(parseBoolean(getValue(TextDecoder.decode(new byte[]{}, 52), ""), showTimer));
                setAutoClose(parseBoolean(getValue(TextDecoder.decode(new byte[]{}, 12), ""), autoClose));
                setUseDefaultLayout(parseBoolean(getValue(TextDecoder.decode(new byte[]{}, 28), ""), useDefaultLayout));
                setAllowRetry(parseBoolean(getValue(StringDecoder.decode(new byte[]{}, 122), ""), allowRetry));
                setNoticeEnabled(parseBoolean(getValue(StringDecoder.decode(new byte[]{}, 93), ""), noticeEnabled));
                // The conversions run in order. A non-numeric value makes parseInt throw, the
                // outer catch ends the load, and every later field keeps its default while earlier
                // ones keep their parsed values.
                setSplashDuration(parseInt(getValue(StringDecoder.decode(new byte[]{}, 209), ""), 3000));
                // A missing timeout keeps the shared instance's current timeoutMs, which is 1000
                // unless it was changed earlier.
                setTimeoutMs(parseInt(getValue(TextDecoder.decode(new byte[]{}, 87), ""), getInstance().getTimeoutMs()));
                setExtraInt(parseInt(getValue(StringDecoder.decode(new byte[]{}, 20), ""), 0));
                setAdType(parseInt(getValue(TextDecoder.decode(new byte[]{}, 66), ""), 0));
                // -1 marks a missing scene type. marginBottom below uses the same -1 sentinel,
                // which createSplashView checks.
                setSceneType(parseInt(getValue(StringDecoder.decode(new byte[]{}, 222), ""), -1));
                setHasAd(parseBoolean(getValue(StringDecoder.decode(new byte[]{}, 119), ""), false));
                setShowBanner(parseBoolean(getValue(StringDecoder.decode(new byte[]{}, 62), ""), showBanner));
                setShowTextBox(parseBoolean(getValue(StringDecoder.decode(new byte[]{}, 22), ""), showTextBox));
                setMainTitle(getValue(TextDecoder.decode(new byte[]{}, 150), ""));
                setMainText(getValue(StringDecoder.decode(new byte[]{}, 66), ""));
                setSubTitle(getValue(StringDecoder.decode(new byte[]{}, 94), ""));
                setBannerText(getValue(TextDecoder.decode(new byte[]{}, 163), ""));
                setDescText(getValue(TextDecoder.decode(new byte[]{}, 211), ""));
                setFooterText(getValue(StringDecoder.decode(new byte[]{}, 69), ""));
                // Hex text such as FF000000 parses as a long and narrows to an int ARGB value,
                // here -16777216, the same as the default. Text that is not hex throws and stops
                // the load like a bad integer.
                setTextColor(parseHex(getValue(TextDecoder.decode(new byte[]{}, 206), ""), -16777216));
                setMarginBottom(parseInt(getValue(TextDecoder.decode(new byte[]{}, 130), ""), -1));
                setShowHeader(parseBoolean(getValue(TextDecoder.decode(new byte[]{}, 229), ""), showHeader));
                setShowHint(parseBoolean(getValue(TextDecoder.decode(new byte[]{}, 27), ""), showHint));
                setShowAdLabel(parseBoolean(getValue(StringDecoder.decode(new byte[]{}, 97), ""), showAdLabel));
                setShowSplashAd(parseBoolean(getValue(StringDecoder.decode(new byte[]{}, 249), ""), showSplashAd));
                setAdTitleText(getValue(StringDecoder.decode(new byte[]{}, 127), ""));
                setNoticeTextValue(getValue(TextDecoder.decode(new byte[]{}, 219), ""));
                setExtraMode(parseInt(getValue(TextDecoder.decode(new byte[]{}, 243), ""), 0));
                setExtraKey(getValue(TextDecoder.decode(new byte[]{}, 152), ""));
                setRemarkText(getValue(StringDecoder.decode(new byte[]{}, 220), ""));
                if (getValue(TextDecoder.decode(new byte[]{}, 156), "") != null) {
                    // String.split treats the delimiter as a regular expression. It keeps empty
                    // pieces between delimiters but drops trailing ones, and any resulting array
                    // replaces both the preload list and the Logger filters.
                    String[] parts = getValue(TextDecoder.decode(new byte[]{}, 138), "")
                            .split(TextDecoder.decode(new byte[]{}, 6));
                    if (parts != null && parts.length > 0) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < parts.length; i++) {
                            list.add(parts[i]);
                        }
                        setPreloadList(list);
                    }
                }
                // When the tag key is absent, tags become an empty array. A present but empty
                // value leaves the previous tags unchanged.
                if (getValue(TextDecoder.decode(new byte[]{}, 165), null) != null) {
                    String tagList = getValue(StringDecoder.decode(new byte[]{}, 160), "");
                    if (!TextUtils.isEmpty(tagList)) {
                        setTags(tagList.split(TextDecoder.decode(new byte[]{}, 10)));
                    }
                } else {
                    setTags(new String[]{});
                }
            }
        } catch (Exception e) {
            // Keep the defaults when the config cannot be parsed
        }
    }

    public void setAllowRetry(boolean allowRetry) {
        this.allowRetry = allowRetry;
    }

    /**
     * Has three outcomes. Blank mode gives a plain black image. showTimer gives null. Otherwise a
     * layout is inflated and, when showBanner is set, filled with the notice icon and text lines
     * built from the shared settings. A non-null result also gets the corner tap listener.
     */
    public View createSplashView(Context context, boolean blank, boolean showNoticeIcon) {
        Logger.info(TextDecoder.decode(new byte[]{}, 3), TextDecoder.decode(new byte[]{}, 162));
        View view = null;
        if (blank) {
            // Blank mode returns a full-size ImageView with a black background and no image.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(params);
            imageView.setBackgroundColor(-16777216);
            view = imageView;
        } else if (!getInstance().isShowTimer()) {
            // The scale mode comes from manifest meta-data. Three specific values select
            // FIT_CENTER, FIT_XY or CENTER_CROP, and anything else keeps FIT_XY.
            String scaleMode = AppUtils.getMetaData(context, TextDecoder.decode(new byte[]{}, 139));
            ImageView.ScaleType type = ImageView.ScaleType.FIT_XY;
            if (scaleMode.equals(StringDecoder.decode(new byte[]{}, 81))) {
                type = ImageView.ScaleType.FIT_CENTER;
            } else if (scaleMode.equals(StringDecoder.decode(new byte[]{}, 250))) {
                type = ImageView.ScaleType.FIT_XY;
            } else if (scaleMode.equals(StringDecoder.decode(new byte[]{}, 23))) {
                type = ImageView.ScaleType.CENTER_CROP;
            }
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            // A layout found by name in the app's own package replaces the built-in one and is
            // used as inflated. Only the bottom text step below touches it, so it must contain a
            // TextView with id u4j.
            int identifier = resources.getIdentifier(TextDecoder.decode(new byte[]{}, 197),
                    StringDecoder.decode(new byte[]{}, 25), packageName);
            if (identifier > 0) {
                view = View.inflate(context, identifier, null);
            } else {
                // The built-in layout supplies the image view jul, the banner container efb and
                // the bottom text view u4j that the steps below look up.
                view = View.inflate(context, R.layout.tvv, null);
                ImageView imageView = view.findViewById(R.id.jul);
                imageView.setScaleType(type);
                // FIT_XY stretches the image over the whole frame, so the image view is also made
                // to match the parent in both directions.
                if (type == ImageView.ScaleType.FIT_XY) {
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                }
                if (!TextUtils.isEmpty(getInstance().getImagePath())) {
                    try {
                        // An image path from the config is opened as an asset. On an IOException
                        // the stack trace is printed and the image view stays empty.
                        InputStream stream = context.getAssets().open(getInstance().getImagePath());
                        Bitmap bitmap = BitmapFactory.decodeStream(stream);
                        stream.close();
                        imageView.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
                    int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
                    String sizeLog = TextDecoder.decode(new byte[]{}, 139) + widthPixels
                            + StringDecoder.decode(new byte[]{}, 74) + heightPixels;
                    Logger.info(StringDecoder.decode(new byte[]{}, 62), sizeLog);
                    double ratio;
                    // Always divides the shorter side by the longer side, the same way
                    // adaptDisplayCutout does.
                    if (widthPixels < heightPixels) {
                        ratio = AppUtils.divide(widthPixels, heightPixels, 1);
                    } else {
                        ratio = AppUtils.divide(heightPixels, widthPixels, 1);
                    }
                    String ratioLog = TextDecoder.decode(new byte[]{}, 36) + ratio;
                    Logger.info(TextDecoder.decode(new byte[]{}, 121), ratioLog);
                    int imageId;
                    // A ratio below 0.8 picks drawable jpw, for example 1080x2340 at about 0.46. A
                    // near-square screen such as 1600x1920, at about 0.83, picks vk4.
                    if (ratio < 0.8) {
                        imageId = R.drawable.jpw;
                    } else {
                        imageId = R.drawable.vk4;
                    }
                    if (imageId > 0) {
                        imageView.setImageResource(imageId);
                    }
                }
                LinearLayout layout = view.findViewById(R.id.efb);
                // Banner spacing in pixels: 6 dp on each side, and 30 dp at the bottom when no
                // marginBottom was configured.
                int sideMargin = DensityUtil.dp2px(context, 6.0F);
                int defaultBottomMargin = DensityUtil.dp2px(context, 30.0F);
                // Orientation 2 is landscape, which uses 14 sp for the auto-size lines; portrait
                // uses 12 sp.
                int textSize = context.getResources().getConfiguration().orientation == 2 ? 14 : 12;
                // The banner texts are built only when showBanner is set. Otherwise the inflated
                // container keeps whatever the layout resource holds.
                if (getInstance().isShowBanner()) {
                    // A configured bottom margin replaces the 30 dp default. Either way, the
                    // container's parameters are cast to FrameLayout.LayoutParams, so efb must sit
                    // directly in a FrameLayout.
                    if (getInstance().getMarginBottom() != -1) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
                        layoutParams.setMargins(sideMargin, 0, sideMargin, getInstance().getMarginBottom());
                        layout.setLayoutParams(layoutParams);
                    } else {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
                        layoutParams.setMargins(sideMargin, 0, sideMargin, defaultBottomMargin);
                        layout.setLayoutParams(layoutParams);
                    }
                    // Title line: one line, centred, bold, black, 16 sp, with its text from a
                    // string resource. Its visibility is decided further down.
                    TextView titleView = new TextView(context);
                    titleView.setMaxLines(1);
                    titleView.setGravity(17);
                    titleView.setTypeface(Typeface.defaultFromStyle(1));
                    titleView.setTextColor(context.getResources().getColor(android.R.color.black));
                    titleView.setText(context.getResources().getString(R.string.x9y));
                    titleView.setTextSize(2, 16.0F);
                    // Auto-size lines shrink their text between 14 dp and 8 dp to fit one line.
                    // This one starts hidden and later takes the title's visibility.
                    AutoSizeTextView nameView = new AutoSizeTextView(context);
                    nameView.setMaxLines(1);
                    nameView.setGravity(17);
                    nameView.setTextColor(context.getResources().getColor(android.R.color.black));
                    nameView.setmMaxTextSize(DensityUtil.dp2px(context, 14.0F));
                    nameView.setmMinTextSize(DensityUtil.dp2px(context, 8.0F));
                    nameView.setmMargin(DensityUtil.dp2px(context, 6.0F));
                    nameView.setVisibility(8);
                    float size = textSize;
                    nameView.setTextSize(2, size);
                    nameView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nameView.setVisibility(titleView.getVisibility()); // as the title, set below from the text box setting
                        }
                    }, 100L);
                    AutoSizeTextView secondNameView = new AutoSizeTextView(context);
                    secondNameView.setMaxLines(1);
                    secondNameView.setGravity(17);
                    secondNameView.setTextColor(context.getResources().getColor(android.R.color.black));
                    secondNameView.setmMaxTextSize(DensityUtil.dp2px(context, 14.0F));
                    secondNameView.setmMinTextSize(DensityUtil.dp2px(context, 8.0F));
                    secondNameView.setmMargin(DensityUtil.dp2px(context, 6.0F));
                    secondNameView.setVisibility(8);
                    secondNameView.setTextSize(2, size);
                    secondNameView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            secondNameView.setVisibility(titleView.getVisibility());
                        }
                    }, 100L);
                    // The main, sub, description and footer lines are shown after 100 ms. Those
                    // that are left out of the container below never appear, whatever their
                    // visibility.
                    AutoSizeTextView mainInfoView = new AutoSizeTextView(context);
                    mainInfoView.setMaxLines(1);
                    mainInfoView.setGravity(17);
                    mainInfoView.setTextColor(context.getResources().getColor(android.R.color.black));
                    mainInfoView.setmMaxTextSize(DensityUtil.dp2px(context, 14.0F));
                    mainInfoView.setmMinTextSize(DensityUtil.dp2px(context, 8.0F));
                    mainInfoView.setmMargin(DensityUtil.dp2px(context, 6.0F));
                    mainInfoView.setTextSize(2, size);
                    mainInfoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mainInfoView.setVisibility(0);
                        }
                    }, 100L);
                    AutoSizeTextView subInfoView = new AutoSizeTextView(context);
                    subInfoView.setMaxLines(1);
                    subInfoView.setGravity(17);
                    subInfoView.setTextColor(context.getResources().getColor(android.R.color.black));
                    subInfoView.setmMaxTextSize(DensityUtil.dp2px(context, 14.0F));
                    subInfoView.setmMinTextSize(DensityUtil.dp2px(context, 8.0F));
                    subInfoView.setmMargin(DensityUtil.dp2px(context, 6.0F));
                    subInfoView.setTextSize(2, size);
                    subInfoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            subInfoView.setVisibility(0);
                        }
                    }, 100L);
                    AutoSizeTextView descView = new AutoSizeTextView(context);
                    descView.setMaxLines(1);
                    descView.setGravity(17);
                    descView.setTextColor(context.getResources().getColor(android.R.color.black));
                    descView.setmMaxTextSize(DensityUtil.dp2px(context, 14.0F));
                    descView.setmMinTextSize(DensityUtil.dp2px(context, 8.0F));
                    descView.setmMargin(DensityUtil.dp2px(context, 6.0F));
                    descView.setTextSize(2, size);
                    descView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            descView.setVisibility(0);
                        }
                    }, 100L);
                    AutoSizeTextView footerView = new AutoSizeTextView(context);
                    footerView.setMaxLines(1);
                    footerView.setGravity(17);
                    footerView.setTextColor(context.getResources().getColor(android.R.color.black));
                    footerView.setmMaxTextSize(DensityUtil.dp2px(context, 14.0F));
                    footerView.setmMinTextSize(DensityUtil.dp2px(context, 8.0F));
                    footerView.setmMargin(DensityUtil.dp2px(context, 6.0F));
                    footerView.setTextSize(2, size);
                    footerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            footerView.setVisibility(0);
                        }
                    }, 100L);
                    // The length of this name is the target width used to centre the lines below
                    // with padding.
                    String name = context.getResources().getString(R.string.y29);
                    nameView.setText(name);
                    secondNameView.setText(R.string.faj);
                    // Joins the main title and main text with a separator. If either field is
                    // null, the text "null" is used in its place.
                    String mainInfo = getInstance().getMainTitle()
                            + TextDecoder.decode(new byte[]{}, 161) + getInstance().getMainText();
                    if (!TextUtils.isEmpty(mainInfo)) {
                        // Estimates the display width by counting ASCII letters and digits as half
                        // a unit and any other character as one. For example, "Hi 5" measures
                        // 0.5+0.5+1+0.5 = 2.5.
                        int length = mainInfo.length();
                        float width = 0.0F;
                        // Letters and digits count as half a character, everything else as a whole one
                        while (--length >= 0) {
                            char charAt = mainInfo.charAt(length);
                            if (!Character.isDigit(charAt) && (charAt < 'A' || charAt > 'Z')
                                    && (charAt < 'a' || charAt > 'z')) {
                                width += 1.0F;
                                continue;
                            }
                            width = (float) (width + 0.5);
                        }
                        if (name.length() > width) {
                            // Pads both sides by half the shortfall plus one, rounded down. A
                            // 10-character name and a width of 2.5 give (int)(7.5/2 + 1) = 4 pads
                            // on each side.
                            int padCount = (int) ((name.length() - width) / 2.0F + 1.0F);
                            if (padCount > 0) {
                                StringBuffer buffer = new StringBuffer();
                                for (int k = 0; k < padCount; k++) {
                                    buffer.append(StringDecoder.decode(new byte[]{}, 100));
                                }
                                mainInfo = buffer.toString() + mainInfo + buffer.toString();
                            }
                        }
                        mainInfoView.setText(mainInfo);
                    }
                    // The same padding is applied to the subtitle and banner text joined with
                    // their own separator.
                    String subInfo = getInstance().getSubTitle()
                            + StringDecoder.decode(new byte[]{}, 115) + getInstance().getBannerText();
                    if (!TextUtils.isEmpty(subInfo)) {
                        int length = subInfo.length();
                        float width = 0.0F;
                        while (--length >= 0) {
                            char charAt = subInfo.charAt(length);
                            if (!Character.isDigit(charAt) && (charAt < 'A' || charAt > 'Z')
                                    && (charAt < 'a' || charAt > 'z')) {
                                width += 1.0F;
                                continue;
                            }
                            width = (float) (width + 0.5);
                        }
                        if (name.length() > width) {
                            int padCount = (int) ((name.length() - width) / 2.0F + 1.0F);
                            if (padCount > 0) {
                                StringBuffer buffer = new StringBuffer();
                                for (int k = 0; k < padCount; k++) {
                                    buffer.append(TextDecoder.decode(new byte[]{}, 174));
                                }
                                subInfo = buffer.toString() + subInfo + buffer.toString();
                            }
                        }
                        subInfoView.setText(subInfo);
                    }
                    // The description is padded the same way, and the pad count is logged first.
                    // When the text is already as wide as the name, it is set unpadded.
                    String desc = getInstance().getDescText();
                    if (!TextUtils.isEmpty(desc)) {
                        int length = desc.length();
                        float width = 0.0F;
                        while (--length >= 0) {
                            char charAt = desc.charAt(length);
                            if (!Character.isDigit(charAt) && (charAt < 'A' || charAt > 'Z')
                                    && (charAt < 'a' || charAt > 'z')) {
                                width += 1.0F;
                                continue;
                            }
                            width = (float) (width + 0.5);
                        }
                        if (name.length() > width) {
                            int padCount = (int) ((name.length() - width) / 2.0F + 1.0F);
                            String padLog = TextDecoder.decode(new byte[]{}, 253) + padCount;
                            Logger.debug(TextDecoder.decode(new byte[]{}, 51), padLog);
                            if (padCount > 0) {
                                StringBuffer buffer = new StringBuffer();
                                for (int k = 0; k < padCount; k++) {
                                    buffer.append(StringDecoder.decode(new byte[]{}, 39));
                                }
                                descView.setText(buffer.toString() + desc + buffer.toString());
                            } else {
                                descView.setText(desc);
                            }
                        } else {
                            descView.setText(desc);
                        }
                    }
                    // The configured colour replaces the black set when each view was created, so
                    // all seven lines share textColor.
                    titleView.setTextColor(getInstance().getTextColor());
                    nameView.setTextColor(getInstance().getTextColor());
                    secondNameView.setTextColor(getInstance().getTextColor());
                    mainInfoView.setTextColor(getInstance().getTextColor());
                    subInfoView.setTextColor(getInstance().getTextColor());
                    descView.setTextColor(getInstance().getTextColor());
                    footerView.setTextColor(getInstance().getTextColor());
                    int nameVisibility;
                    // The name lines and the title appear only when the name text is non-empty and
                    // showTextBox is set. The delayed tasks above copy this same visibility.
                    if (nameView.getText().length() > 0 && getInstance().isShowTextBox()) {
                        nameVisibility = 0;
                    } else {
                        nameVisibility = 8;
                    }
                    titleView.setVisibility(nameVisibility);
                    nameView.setVisibility(nameVisibility);
                    secondNameView.setVisibility(nameVisibility);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    // Clears whatever the layout held, then adds children in a fixed order: notice
                    // icon, title, both name lines, and then the optional main, sub, description
                    // and footer lines.
                    layout.removeAllViews();
                    // Read once here and captured by the click listener, so later changes to the
                    // stored type do not affect an existing view.
                    int noticeType = getInstance().getNoticeType();
                    ImageView noticeIcon = new ImageView(context);
                    Drawable drawable;
                    // Notice types 1, 2 and 3 each show their own drawable. Any other type hides
                    // the icon.
                    if (noticeType == 1) {
                        noticeIcon.setVisibility(0);
                        drawable = context.getResources().getDrawable(R.drawable.q9r);
                        noticeIcon.setImageDrawable(drawable);
                    } else if (noticeType == 2) {
                        noticeIcon.setVisibility(0);
                        drawable = context.getResources().getDrawable(R.drawable.ngg);
                        noticeIcon.setImageDrawable(drawable);
                    } else if (noticeType == 3) {
                        noticeIcon.setVisibility(0);
                        drawable = context.getResources().getDrawable(R.drawable.f0a);
                        noticeIcon.setImageDrawable(drawable);
                    } else {
                        noticeIcon.setVisibility(8);
                    }
                    // A caller passing false hides the icon whatever the notice type is.
                    if (!showNoticeIcon) {
                        noticeIcon.setVisibility(8);
                    }
                    noticeIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clicked) {
                            // Opens the dialog only when getNoticeText returns non-empty text, so
                            // an empty notice makes the icon do nothing.
                            String notice = SplashConfig.this.getNoticeText(context, noticeType);
                            if (!TextUtils.isEmpty(notice)) {
                                SplashConfig.this.showNoticeDialog(context, notice);
                            }
                        }
                    });
                    // The icon is 40 by 50 dp with a 20 dp gap below it. Gravity 1 centres it
                    // horizontally.
                    int iconWidth = DensityUtil.dp2px(context, 40.0F);
                    int iconHeight = DensityUtil.dp2px(context, 50.0F);
                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
                    iconParams.bottomMargin = DensityUtil.dp2px(context, 20.0F);
                    iconParams.gravity = 1;
                    layout.addView(noticeIcon, iconParams);
                    layout.addView(titleView, params);
                    layout.addView(nameView, params);
                    layout.addView(secondNameView, params);
                    // The main line is judged by the raw title and text fields, not by the joined
                    // string, which is never empty because of the separator.
                    if (TextUtils.isEmpty(getInstance().getMainTitle())
                            && TextUtils.isEmpty(getInstance().getMainText())) {
                        mainInfoView.setVisibility(8);
                    } else {
                        Logger.debug(TextDecoder.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 55));
                        layout.addView(mainInfoView, params);
                    }
                    if (TextUtils.isEmpty(getInstance().getSubTitle())
                            && TextUtils.isEmpty(getInstance().getBannerText())) {
                        subInfoView.setVisibility(8);
                    } else {
                        layout.addView(subInfoView, params);
                    }
                    if (!TextUtils.isEmpty(getInstance().getDescText())) {
                        layout.addView(descView, params);
                    } else {
                        descView.setVisibility(8);
                    }
                    String footer = getInstance().getFooterText();
                    if (!TextUtils.isEmpty(footer)) {
                        // The footer is trimmed and given a fixed prefix before being added as the
                        // last line.
                        footerView.setText(TextDecoder.decode(new byte[]{}, 60) + footer.trim());
                        layout.addView(footerView, params);
                    } else {
                        footerView.setVisibility(8);
                    }
                }
                // Applies to both the built-in and the named layout. The bottom text view is shown
                // only when the device info supplies text.
                String bottomText = DeviceInfo.getBottomText();
                TextView bottomView = view.findViewById(R.id.u4j);
                int bottomVisibility;
                if (!TextUtils.isEmpty(bottomText)) {
                    bottomView.setText(bottomText);
                    bottomVisibility = 0;
                } else {
                    bottomVisibility = 8;
                }
                bottomView.setVisibility(bottomVisibility);
            }
        }
        if (view != null) {
            // Three taps in the top-left corner open the debug panel
            view.setOnTouchListener(new View.OnTouchListener() {
                // Counts qualifying taps for this view. Taps outside the corner do not reset it,
                // so the three taps need not be consecutive.
                public int tapCount = 0;

                @Override
                public boolean onTouch(View touched, MotionEvent event) {
                    // Action 0 is a press. Only presses inside the 200 by 200 pixel top-left area
                    // count, and the count is logged before it is checked.
                    if (event.getAction() == 0) {
                        float x = event.getX();
                        float y = event.getY();
                        String tapLog = TextDecoder.decode(new byte[]{}, 108) + this.tapCount;
                        Logger.info(TextDecoder.decode(new byte[]{}, 243), tapLog);
                        // For example, presses at (50,50), (900,400), (10,10) and (100,150) raise
                        // the count to 1, leave it at 1, then raise it to 2 and 3, and the panel
                        // opens on the last one.
                        if (x < 200.0F && y < 200.0F && ++this.tapCount >= 3) {
                            // Resetting to -1000 means 1003 more corner presses are needed before
                            // the panel opens again.
                            this.tapCount = -1000;
                            try {
                                // A failure to open the panel is printed and ignored, and the
                                // device info is still logged afterwards.
                                DebugPanel.show(CoreAccessor.getHelper().getContext());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String infoLog = StringDecoder.decode(new byte[]{}, 40) + DeviceInfo.getInfo();
                            Logger.info(TextDecoder.decode(new byte[]{}, 162), infoLog);
                        }
                    }
                    // Returning true consumes every touch that reaches the root view itself,
                    // whether or not it counted.
                    return true;
                }
            });
        }
        return view;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public String getNoticeTextValue() {
        return noticeTextValue;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }

    /**
     * Parses base-16 text as a long and keeps its low 32 bits, so FFFFFFFF becomes -1. Empty text
     * returns the default, and text that is not hex throws NumberFormatException.
     */
    public final int parseHex(String value, int defaultValue) {
        return !TextUtils.isEmpty(value) ? (int) Long.parseLong(value, 16) : defaultValue;
    }

    public void setConfigLoaded(boolean configLoaded) {
        this.configLoaded = configLoaded;
    }

    public void setExtraFlag(boolean value) {}

    public void setExtraKey(String value) {}

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setExtraMode(int value) {}

    public ArrayMap<String, String> getAttrMap() {
        return attrMap;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    /**
     * Shows a modal dialog with a resource title and the given text. The text scrolls inside a box
     * capped at half the screen height, and only the button can close the dialog.
     */
    public void showNoticeDialog(Context context, String text) {
        Dialog dialog = new Dialog(context, R.style.xq2);
        View view = LayoutInflater.from(context).inflate(R.layout.bt8, null);
        ((TextView) view.findViewById(R.id.hgb)).setText(context.getResources().getString(R.string.rtk));
        TextView contentView = view.findViewById(R.id.sdr);
        contentView.setScrollbarFadingEnabled(false);
        // On a 2340-pixel-tall screen, the text area stops growing at 1170 pixels and scrolls
        // beyond that.
        contentView.setMaxHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.5));
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentView.setText(text);
        ((TextView) view.findViewById(R.id.y9b)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                ObjectAnimator.ofFloat(clicked, View.ALPHA, new float[]{0.0F, 1.0F, 300.0F}).start();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Neither the back key nor a tap outside closes the dialog, so the button's dismiss is the
        // only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The width is set after show(), once the window exists. It is 80 percent of the screen
        // width, so 1080 pixels gives 864, and the height wraps the content.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        attributes.height = -2;
        window.setAttributes(attributes);
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public void setShowSplashAd(boolean showSplashAd) {
        this.showSplashAd = showSplashAd;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isAllowRetry() {
        return allowRetry;
    }

    public void setExtraInt(int value) {}

    public String getAppKey() {
        return appKey;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    /**
     * Empty text returns the default. Any non-empty text other than "true", ignoring case, returns
     * false; for example, "yes" or "1" gives false.
     */
    public final boolean parseBoolean(String value, boolean defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            return Boolean.parseBoolean(value);
        }
        return defaultValue;
    }

    public boolean isShowSplashAd() {
        return showSplashAd;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    public boolean isShowBanner() {
        return showBanner;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public void setUpdateHandled(boolean updateHandled) {
        this.updateHandled = updateHandled;
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }

    /**
     * A stored value overrides the app-wide notice type. A stored value that is not an integer
     * makes Integer.parseInt throw to the caller.
     */
    public int getNoticeType() {
        String stored = SettingsStore.get(StringDecoder.decode(new byte[]{}, 158));
        return TextUtils.isEmpty(stored)
                ? AppConfig.getInstance().getNoticeType() : Integer.parseInt(stored);
    }

    public String getDescText() {
        return descText;
    }

    public String getRemarkText() {
        return remarkText;
    }

    public boolean isShowAdLabel() {
        return showAdLabel;
    }

    public void setNoticeEnabled(boolean noticeEnabled) {
        this.noticeEnabled = noticeEnabled;
    }

    public String getFooterText() {
        return footerText;
    }

    /**
     * Empty text returns the default. Text that is not a decimal integer, such as "3s", throws
     * NumberFormatException, which loadConfig's catch turns into an early end.
     */
    public final int parseInt(String value, int defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            return Integer.parseInt(value);
        }
        return defaultValue;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setShowTextBox(boolean showTextBox) {
        this.showTextBox = showTextBox;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setNoticeTextValue(String noticeTextValue) {
        this.noticeTextValue = noticeTextValue;
    }

    /**
     * Returns the stored value for key only on API 19 and above, and only when it is present and
     * not null. Otherwise it returns defaultValue, which is often the empty string callers expect.
     */
    public final String getValue(String key, String defaultValue) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getAttrMap().containsKey(key) && getAttrMap().get(key) != null) {
            return getAttrMap().get(key);
        }
        return defaultValue;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    /**
     * Window changes apply only when noticeEnabled is set. The fullscreen flag is set first, the
     * cutout check runs only with the default layout, and the system UI is hidden last.
     */
    public void applyWindowMode(Activity activity) {
        if (getInstance().isNoticeEnabled()) {
            // Passes 1024 as both the flags and the mask, so only that bit changes and the other
            // window flags stay as they are.
            activity.getWindow().setFlags(1024, 1024);
            if (getInstance().isUseDefaultLayout()) {
                adaptDisplayCutout(activity);
            }
            hideSystemUi(activity);
        }
    }

    public String getBannerText() {
        return bannerText;
    }

    /**
     * Shortcut that always shows the notice icon when its type allows it.
     */
    public View createSplashView(Context context, boolean blank) {
        return createSplashView(context, blank, true);
    }
}
