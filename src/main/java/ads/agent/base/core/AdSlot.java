package ads.agent.base.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One ad request of the game (the hub every ad manager reports to): its ids, kind and settings,
 * and the events the managers report, which it records and hands to the game's callback.
 * Each event is handed on once however many of the managers' report calls name it in a row; the listeners
 * registered for the slot in {@link AdRegistry} are told too.
 */
public class AdSlot {
    public static final String READY = "ready";
    public static final String SHOW = "show";
    public static final String CLICK = "click";
    public static final String CLOSE = "close";
    public static final String FAIL = "fail";
    public static final String REWARD = "reward";
    public static final String LOAD = "load";

    /** What the game is told about its ad request. */
    public interface Callback {
        void onEvent(AdSlot slot, String event, String code, String msg);
    }

    /** The events of the stand-alone splash (no slot of the game's). */
    public static final class AdTracker {
        public static final String EVENT_READY = READY;
        public static final String EVENT_SHOW = SHOW;
        public static final String EVENT_CLICK = CLICK;
        public static final String EVENT_END = "end";
        public static final String EVENT_DISMISS = "dismiss";
        public static final String EVENT_CLOSE = CLOSE;
        public static final String EVENT_FAIL = FAIL;
        public static Callback callback;
    }

    /** The events of the native splash (no slot of the game's). */
    public enum Event { LOADED, SHOWN, CLICKED, FAILED, ERROR, LOAD_ERROR, RENDER }

    /** The tracking pings of an ad the SDK does not report itself (state -1). */
    public enum TrackEvent { url, port, result }

    public final int id;
    public final String type;
    public final String positionId;
    public final HashMap<String, String> config = new HashMap<>();
    public final HashMap<String, String> extras = new HashMap<>();
    public final List<String> events = new ArrayList<>();
    public Callback callback;
    public String sessionId = "";
    public boolean fullScreen;
    public boolean loaded;
    public int state;
    public int timeout = 5000;
    public app.ads.platform.nativead.NativeAdSlotBuilder nativeAd;
    public AdListeners.CloseListener onDestroy;
    private String last;

    public AdSlot(int id, String type, String positionId, Callback callback) {
        this.id = id;
        this.type = type;
        this.positionId = positionId;
        this.callback = callback;
        ActivityProvider2.getInstance().put(this);
    }

    public static void track(String tag, String event, String codeId) {
        if (AdTracker.callback != null) {
            AdTracker.callback.onEvent(null, event, codeId, tag);
        }
    }

    public static void report(String tag, Event event, String placementId) {
        track(tag, event.name().toLowerCase(java.util.Locale.ROOT), placementId);
    }

    private void fire(String event, String code, String msg) {
        if (event.equals(last)) {
            return;
        }
        last = event;
        events.add(event);
        if (callback != null) {
            callback.onEvent(this, event, code, msg);
        }
        AdRegistry registry = AdRegistry.getInstance();
        switch (event) {
            case LOAD: registry.dispatchLoadStart(this); break;
            case READY: registry.dispatchLoaded(this, null); registry.dispatchLoadEnd(getKey()); break;
            case FAIL: registry.dispatchLoadEnd(getKey()); break;
            case SHOW: registry.dispatchShow(this, null); break;
            case CLICK: registry.dispatchClick(this); break;
            case CLOSE: registry.dispatchClose(this); break;
            default: break;
        }
    }

    public int getId() {
        return id;
    }

    public int getSlotId() {
        return id;
    }

    public int getCodeId() {
        return id;
    }

    public int getAdId() {
        return id;
    }

    public int getIndex() {
        return id;
    }

    public String getRequestId() {
        return getKey();
    }

    public String getPlacementId() {
        return positionId;
    }

    public String getParam(String key) {
        return getConfig(key);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** The setting under this key, null when there is none. */
    public String getPlacement(String key) {
        return config.get(key);
    }

    public void setCloseListener(AdListeners.CloseListener listener) {
        this.onDestroy = listener;
    }

    public void setOnDestroy(AdListeners.CloseListener onDestroy) {
        this.onDestroy = onDestroy;
    }

    /** Takes the slot's ad down (its destroy listener) and forgets the slot. */
    public void destroy() {
        if (onDestroy != null) {
            onDestroy.onClose();
        }
        ActivityProvider2.getInstance().remove(this);
    }

    /** Loads the next ad for this slot. */
    public void reload() {
        last = null;
        adsdk.core.agent.manager.AdManager.getInstance().loadAD(this);
    }

    public void markLoaded() {
        loaded = true;
    }

    public void onLoadStart() {
        fire(LOAD, "", "");
    }

    /** A self-rendered native ad is ready: its first image is preloaded for the game (size in the extras). */
    public void onAdReady(app.ads.platform.nativead.NativeAdSlotBuilder builder) {
        onNativeAdReady(builder);
        app.ads.core.config.AdImagePreloader.preload(this);
    }

    public void onLoadFailed(String code, String msg) {
        fire(FAIL, code, msg);
    }

    public void onNativeAdReady(app.ads.platform.nativead.NativeAdSlotBuilder builder) {
        nativeAd = builder;
        fire(READY, "", "");
    }

    public String getKey() {
        return String.valueOf(id);
    }

    public String getType() {
        return type;
    }

    public String getDesc() {
        return type + " " + id;
    }

    public String getAdInfo() {
        return getDesc() + " " + positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPosId() {
        return positionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getConfig(String key) {
        String value = config.get(key);
        return value == null ? "" : value;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void startLoad() {
        fire(LOAD, "", "");
    }

    public void finishLoad() {
        fire(READY, "", "");
    }

    public void onReady() {
        fire(READY, "", "");
    }

    public void onLoaded() {
        fire(READY, "", "");
    }

    public void ready() {
        fire(READY, "", "");
    }

    /** The manager's own note of a ready ad; the game is told by notifyReady, once per load. */
    public void reportReady() {
    }

    public void notifyReady() {
        fire(READY, "", "");
    }

    public void notifyLoaded() {
        fire(READY, "", "");
    }

    public void onShow() {
        fire(SHOW, "", "");
    }

    public void onExpose() {
        fire(SHOW, "", "");
    }

    public void onShown() {
        fire(SHOW, "", "");
    }

    public void show() {
        fire(SHOW, "", "");
    }

    public void reportShow() {
        fire(SHOW, "", "");
    }

    public void notifyShow() {
        fire(SHOW, "", "");
    }

    public void onClick() {
        fire(CLICK, "", "");
    }

    public void click() {
        fire(CLICK, "", "");
    }

    public void reportClick() {
        fire(CLICK, "", "");
    }

    public void notifyClick() {
        fire(CLICK, "", "");
    }

    public void complete() {
        fire(REWARD, "", "");
    }

    public void notifyClosed() {
        fire(CLOSE, "", "");
    }

    public void onClosed() {
        fire(CLOSE, "", "");
    }

    public void close() {
        fire(CLOSE, "", "");
    }

    public void dismiss() {
        fire(CLOSE, "", "");
    }

    public void finish() {
        fire(CLOSE, "", "");
    }

    public void notifyClose() {
        fire(CLOSE, "", "");
    }

    public void release() {
        fire(CLOSE, "", "");
    }

    public void reportError(String tag, String desc, String code, String msg) {
        fire(FAIL, code, msg);
    }

    public void reportFailure(String tag, String desc, String code, String msg) {
        fire(FAIL, code, msg);
    }

    public void report(String tag, String desc, String code, String msg) {
        fire(FAIL, code, msg);
    }

    public void fail(String tag, String desc, String code, String msg) {
        fire(FAIL, code, msg);
    }

    public void notifyLoadFailed(String tag, String desc, String code, String msg) {
        fire(FAIL, code, msg);
    }

    public void notifyFailed(String tag, String desc, String code, String msg) {
        fire(FAIL, code, msg);
    }

    public void notifyShowFailed(String tag, String desc, String code, String msg) {
        fire(FAIL, code, msg);
    }

    public void reportLoadFailed(String code, String msg) {
        fire(FAIL, code, msg);
    }

    public void reportShowFailed(String code, String msg) {
        fire(FAIL, code, msg);
    }

    public void notifyPlayFailed(String code, String msg) {
        fire(FAIL, code, msg);
    }

    public void onFail(String tag, String desc, String code, String msg) {
        fire(FAIL, code, msg);
    }

    public void onFail(String code, String msg) {
        fire(FAIL, code, msg);
    }

    /** Pings a tracking URL of the ad (nothing when there is none). */
    public static void load(final String url, TrackEvent event, final int timeout) {
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(() -> {
            try {
                java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                try {
                    c.setConnectTimeout(timeout);
                    c.setReadTimeout(timeout);
                    c.getResponseCode();
                } finally {
                    c.disconnect();
                }
            } catch (Exception ignored) {
            }
        }).start();
    }

    public int getState() {
        return state;
    }

    public String getString(String key) {
        return getConfig(key);
    }

    public int getTimeout() {
        return timeout;
    }

    /** The ad was taken down by its view. */
    public void stop() {
        close();
    }

    /** Forgets the slot once its ad is gone. */
    public void recycle() {
        ActivityProvider2.getInstance().remove(this);
    }

    public static void logError(String tag, Event event, String detail) {
        report(tag, event, detail);
    }

    /** The setting under this key as a number, -1 when there is none. */
    public int getTimeoutValue(String key) {
        try {
            return Integer.parseInt(getConfig(key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public int getCount() {
        return state;
    }

    public String getDetail() {
        return getAdInfo();
    }

    /** A new render of the slot's ad: its events are told again. */
    public void clear() {
        last = null;
    }

    public void prepare() {
        markLoaded();
    }

    public void refresh() {
        onShow();
    }
}
