/*
 * Bridges the app's analytics layer to the Tracking attribution SDK. init registers an attribution
 * listener and subscribes to AnalyticsManager, which passes event names into recordEvent.
 * recordEvent starts the SDK lazily through initSdk on the first event. initSdk then queues a
 * background device-id lookup. The attribution callback fills the shared extraParams map, persists
 * selected values to MMKVStore and dispatches that map through AnalyticsDispatcher.
 */
package com.talmetec.bridge2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.info.DeviceInfo;
import com.reyun.tracking.sdk.Tracking;
import com.reyun.tracking.utils.IAttributionQueryListener;
import com.stats.core.AnalyticsDispatcher;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.sdk.core.common.asset.Logger;
import app.config.asset.MMKVStore;
import app.sdk.core.common.asset.PrefKeys;
import app.config.asset.StatusBarHelper;
import app.sdk.core.common.task.TaskRunner;
import app.sdk.core.config.sync.SdkContext;
import sdk.core.analytics.AnalyticsBase;
import sdk.core.analytics.AnalyticsManager;
import app.events.dispatch.EventNameListener;
import app.util.text.codec.strings.StringDecoder;
import app.util.text.codec.strings.StringDecoder2;

public class TrackingBridge extends AnalyticsBase {
    /**
     * Set by the first initSdk call so the SDK initialisation and device-id task run at most once
     * per instance.
     */
    private boolean sdkStarted;

    /**
     * Shared across every attribution callback and never cleared here, so keys from earlier
     * callbacks stay in later dispatched events.
     */
    private HashMap<String, String> extraParams;

    /**
     * Guards the one-time part of init; the attribution listener registration above it is not
     * guarded.
     */
    private boolean initialized;

    public static final String TRACKING_KEY = null;

    public static final String TRACKING_CHANNEL = null;

    public TrackingBridge() {
        this.extraParams = new HashMap<String, String>();
        this.sdkStarted = false;
        this.initialized = false;
    }

    public void recordEvent(String eventName, Map<String, String> params) {
        Logger.log(StringDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 207) + eventName
                + StringDecoder.decode(new byte[]{}, 152)
                + (params != null ? params.toString() : StringDecoder2.decode(new byte[]{}, 216)));
        // Called before every event so the SDK is started by whichever event arrives first; later
        // calls return immediately on sdkStarted.
        initSdk();

        // Event names are compared case-insensitively. One name binds the SDK account to its own
        // device id, one reports a payment, one is swallowed, and every other name is passed
        // through with its params.
        if (eventName.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 91))) {
            String deviceId = Tracking.getDeviceId();
            Tracking.setRegisterWithAccountID(deviceId);
        } else if (eventName.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 73))) {
            reportPayment();
        } else {
            if (!eventName.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 74)))
                Tracking.setEvent(eventName, params); // 记录应用内事件时调用
        }
    }

    @Override
    public boolean init(Context context) {
        // Runs on every init call, even when already initialized, so each call re-registers the
        // listener with Tracking.
        setAttributionListener();
        if (initialized) {
            return true;
        }

        initialized = true;
        Logger.log(StringDecoder2.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 85));
        Tracking.setDebugMode(true);

        DeviceInfo.putExtraInfo(StringDecoder.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 156));

      // Builds a log line from the four stored DeviceInfo values. It is only printed, not sent
      // anywhere by this method.
      String clbk = StringDecoder2.decode(new byte[]{}, 238) + DeviceInfo.getStoredUuid()
                + StringDecoder.decode(new byte[]{}, 99) + DeviceInfo.getStoredSerial()
                + StringDecoder2.decode(new byte[]{}, 222) + DeviceInfo.getStoredName2()
                + StringDecoder2.decode(new byte[]{}, 152) + DeviceInfo.getStoredKeyValue();
       Logger.print(StringDecoder2.decode(new byte[]{}, 63), clbk);
        // This subscription is how events reach recordEvent; params are always null on this path.
        AnalyticsManager.getInstance().forwardEvent(new EventNameListener() {
            @Override
            public void onEvent(String eventName) {
                recordEvent(eventName, null);
            }
        });
        return true;
    }

    public void initSdk() {
        if (sdkStarted) {
            return;
        }
        sdkStarted = true;

        String appKey = StatusBarHelper.readString(SdkContext.getInstance().getContext(),
                StringDecoder2.decode(new byte[]{}, 39));
        // The channel id comes from DeviceInfo's cached id rather than the TRACKING_CHANNEL
        // constant.
        Tracking.initWithKeyAndChannelId(SdkContext.getInstance().getApplication(), appKey,
                DeviceInfo.getCachedId()); // 初始化SDK
        // Only keys longer than three characters start the delayed check; for example a
        // 4-character key triggers it, while an empty or 3-character key does not.
        if (appKey.length() > 3) {
            DeviceInfo.startDelayedCheck();
        }
        // Runs off the caller's thread because registerDeviceId may sleep for six seconds.
        TaskRunner.getInstance().execute((new Runnable() {
            @Override
            public void run() {
                TrackingBridge.scheduleDeviceId(TrackingBridge.this);
            }
        }));
    }

    private void reportPayment() {
        // The current time plus 455 ms serves as a per-call order number, so two calls in the same
        // millisecond share an id.
        long adNumber = System.currentTimeMillis() + 455L;

        long aid = MMKVStore.getLong(StringDecoder.decode(new byte[]{}, 255), 0L);
        float revenue = 1.0F;
        // A stored value of 0 or less keeps the default revenue of 1.0; for example a stored
        // 400000 gives 400000 / 200000 = 2.0.
        if (aid > 0L)
            revenue = ((float) aid / 200000.0F);
        String adsJsonStr = StringDecoder2.decode(new byte[]{}, 87) + aid + StringDecoder.decode(new byte[]{}, 21)
                + StringDecoder.decode(new byte[]{}, 223) + revenue;
        Logger.log(StringDecoder.decode(new byte[]{}, 77), adsJsonStr);
        Tracking.setPayment(String.valueOf(adNumber), StringDecoder.decode(new byte[]{}, 144),
                StringDecoder.decode(new byte[]{}, 150), revenue);
    }

    private void registerDeviceId() {
        try {
            String token = MMKVStore.getString(StringDecoder2.decode(new byte[]{}, 110), "");
            // Only the first run, with nothing stored yet, waits and then asks the SDK for its id.
            // Later runs just log the stored token.
            if (TextUtils.isEmpty(token)) {
                try {
                    // The delay gives the SDK time after initWithKeyAndChannelId before
                    // getDeviceId is queried; an interrupt only skips the rest of the wait.
                    Thread.sleep(6000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                token = Tracking.getDeviceId();
                // Written under a key from a separate decode call from the one read above.
                MMKVStore.putString(StringDecoder2.decode(new byte[]{}, 90), token);
                Logger.log(StringDecoder2.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 8) + token);
            }
            Logger.log(StringDecoder.decode(new byte[]{}, 105), StringDecoder2.decode(new byte[]{}, 202) + token);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private boolean isValidValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        // Values starting with the prefix lose exactly their first character and must then match
        // one pattern. All other values must match a different pattern. Empty or null values are
        // rejected.
        if (value.startsWith(StringDecoder2.decode(new byte[]{}, 178))) {
            value = value.substring(1, value.length());
            if (value.matches(StringDecoder.decode(new byte[]{}, 217)))
                return true;
        } else if (value.matches(StringDecoder2.decode(new byte[]{}, 47))) {
            return true;
        }

        return false;
    }

    private void setAttributionListener() {
        Tracking.setAttributionQueryListener(new IAttributionQueryListener() {
            @Override
            public void onComplete(int code, String jsonstr) {
                try {
                    Logger.log(StringDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 24) + jsonstr
                            + StringDecoder2.decode(new byte[]{}, 6) + code);
                    // An empty result is recorded as a fallback attribution with flag 1 rather
                    // than treated as an error.
                    if (TextUtils.isEmpty(jsonstr)) {
                        TrackingBridge.getParams(TrackingBridge.this).put(StringDecoder2.decode(new byte[]{}, 28),
                                StringDecoder.decode(new byte[]{}, 195));
                        MMKVStore.putInt(StringDecoder2.decode(new byte[]{}, 219), 1);
                        SdkContext.getInstance().setAttribution(StringDecoder2.decode(new byte[]{}, 100),
                                StringDecoder2.decode(new byte[]{}, 79), 1);
                    } else {
                        // Malformed JSON, or a missing nested object, throws and is handled by the
                        // catch block below, which dispatches a different event.
                        JSONObject jsonobject = new JSONObject(jsonstr);
                        JSONObject object = jsonobject.optJSONObject(StringDecoder.decode(new byte[]{}, 230));
                        String campaignId = object.optString(StringDecoder2.decode(new byte[]{}, 220));
                        String mediaId = object.optString(StringDecoder2.decode(new byte[]{}, 6));
                        String autTk = object.optString(StringDecoder2.decode(new byte[]{}, 210));
                        String pkn = object.optString(StringDecoder2.decode(new byte[]{}, 187));
                        String utdid = object.optString(StringDecoder.decode(new byte[]{}, 136));
                        String platform = object.optString(StringDecoder2.decode(new byte[]{}, 78));
                        // The flag is stored on any non-empty response, whether or not it holds
                        // campaign data.
                        MMKVStore.putInt(StringDecoder.decode(new byte[]{}, 65), 1);
                        // Attribution is set when at least one of campaign or media is present; an
                        // empty value may still be stored for the other.
                        if (!TextUtils.isEmpty(campaignId) || !TextUtils.isEmpty(mediaId)) {
                            SdkContext.getInstance().setAttribution(campaignId, mediaId, 0);
                            TrackingBridge.getParams(TrackingBridge.this).put(StringDecoder.decode(new byte[]{}, 19),
                                    campaignId);
                            TrackingBridge.getParams(TrackingBridge.this).put(StringDecoder.decode(new byte[]{}, 172),
                                    mediaId);
                        }
                        // A matching platform overrides the attribution just set with fixed
                        // values, because this call runs second.
                        if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 71), platform)) {
                            SdkContext.getInstance().setAttribution(StringDecoder.decode(new byte[]{}, 46),
                                    StringDecoder.decode(new byte[]{}, 189), 0);
                        }

                        // Each of the three values is persisted only when it passes isValidValue,
                        // so invalid values leave any earlier stored value in place.
                        if (TrackingBridge.isValidValueFor(TrackingBridge.this, autTk)) {

                            MMKVStore.putString(PrefKeys.KEY_ONE, autTk);
                        }
                        if (TrackingBridge.isValidValueFor(TrackingBridge.this, pkn)) {

                            MMKVStore.putString(PrefKeys.KEY_TWO, pkn);
                        }
                        if (TrackingBridge.isValidValueFor(TrackingBridge.this, utdid)) {

                            MMKVStore.putString(PrefKeys.KEY_THREE, utdid);
                        }
                        // The whole nested object is kept as a string so the dispatched event
                        // carries every field, not just the six read above.
                        TrackingBridge.getParams(TrackingBridge.this).put(StringDecoder2.decode(new byte[]{}, 253),
                                object.toString());

                    }
                    // The live shared map is sent, including keys added by earlier callbacks.
                    AnalyticsDispatcher.getInstance().event(SdkContext.getInstance().getContext(),
                            StringDecoder.decode(new byte[]{}, 4), TrackingBridge.getParams(TrackingBridge.this));
                } catch (Throwable e) {
                    e.printStackTrace();

                    // The exception text joins the same shared map, so it is also present in later
                    // successful dispatches.
                    TrackingBridge.getParams(TrackingBridge.this).put(StringDecoder2.decode(new byte[]{}, 135),
                            e.toString());
                    AnalyticsDispatcher.getInstance().event(SdkContext.getInstance().getContext(),
                            StringDecoder2.decode(new byte[]{}, 141), TrackingBridge.getParams(TrackingBridge.this));
                    String err = StringDecoder.decode(new byte[]{}, 191) + e;
                    Logger.log(StringDecoder2.decode(new byte[]{}, 236), err);
                }
            }
        });
    }

    /**
     * Public static wrappers let the anonymous classes and callers reach the private methods and
     * field. getParams returns the live map, not a copy.
     */
    public static void scheduleDeviceId(TrackingBridge tv) {
        tv.registerDeviceId();
    }

    public static boolean isValidValueFor(TrackingBridge tv, String value) {
        return tv.isValidValue(value);
    }

    public static HashMap getParams(TrackingBridge tv) {
        return tv.extraParams;
    }

    /**
     * The AnalyticsBase event and payment entry points are no-ops in this bridge; events arrive
     * only through the forwardEvent subscription.
     */
    @Override
    public void trackEvent(Context context, String eventName, HashMap<String, String> params) {

    }

    @Override
    public void event(Context context, String eventName) {

    }

    @Override
    public void event(Context context, String eventName, String eventValue) {

    }

    @Override
    public void event(Context context, String eventName, HashMap<String, String> params) {

    }

    @Override
    public void onCreate(Activity activity) {
        System.currentTimeMillis();
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        String exitLog = StringDecoder2.decode(new byte[]{}, 249) + activity.getLocalClassName();
        Logger.log(StringDecoder2.decode(new byte[]{}, 239), exitLog);
        // The SDK is shut down only when the destroyed activity is the package's launch activity,
        // so closing other screens leaves tracking running.
        if (activity != null &&

                activity.getComponentName().equals(activity.getPackageManager()
                        .getLaunchIntentForPackage(activity.getPackageName()).getComponent())) {

            Tracking.exitSdk();
        }
    }

    @Override
    public void pay(double usdValue, String currency, int quality, double price, int itemId) {

    }

    @Override
    public void pay(double currencyAmount, double cashAmount, int gameCurrencyAmount) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }
}
