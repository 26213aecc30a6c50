/*
 * Adapts the AnalyticsBase callbacks to the Umeng analytics and game SDKs. applicationOnCreate
 * pre-initialises Umeng with an app key and channel, init runs the reporter setup once, and event,
 * level, item and payment calls are forwarded to MobclickAgent or UMGameAgent. The inited flag is
 * the only state: the resume, pause and destroy hooks report only after init, while the other
 * forwarding methods do not check it. Generic events get base parameters from UmengReporter before
 * they are sent.
 */
package com.talmetec.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.info.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import sdk.common.util.text.crypt.StringDecoder;
import sdk.common.util.text.crypt.StringDecryptor;
import sdk.core.analytics.AnalyticsBase;
import app.analytics.umeng.UmengReporter;
import sdk.core.support.config.helper.Logger;
import app.config.asset.StatusBarHelper;

public class AnalyticsAdapter extends AnalyticsBase {
    public static final String TAG = null;
    /**
     * Set by init and read by the activity hooks; it is never reset, so a second init call skips
     * the reporter setup.
     */
    private boolean inited;

    public AnalyticsAdapter() {
        super();
        this.inited = false;
    }

    /**
     * Returns a two-slot array holding the general device ID and the MAC. Both slots stay null
     * when context is null, and if a lookup throws, the array is returned as filled so far.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] info = new String[2];
        if(context != null) {
            try {
                info[0] = DeviceConfig.getDeviceIdForGeneral(context);
                info[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
                return info;
            }
        }

        return info;
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
    }

    @Override
    public void applicationOnCreate(Application application) {
        // The app key comes from StatusBarHelper.isActivityAllowed with a decoded key name, and
        // the channel comes from DeviceInfo's cached ID.
        String appKey = StatusBarHelper.isActivityAllowed(application, StringDecryptor.decode(new byte[]{}, 55));
        String channel = DeviceInfo.getCachedId();
        UMConfigure.preInit(application, appKey, channel);
    }

    @Override
    public void bonus(double coin, int trigger) {
        UMGameAgent.bonus(coin, trigger);
    }

    @Override
    public void bonus(String item, int amount, double price, int trigger) {
        UMGameAgent.bonus(item, amount, price, trigger);
    }

    @Override
    public void buy(String item, int amount, double price) {
        UMGameAgent.buy(item, amount, price);
    }

    // Maps the pay type into the 1..99 range, falling back to 1.
    private static int convertPayType(int payType) {
        int fallback = 1;
        int converted;
        // Worked values: 5 becomes 25, 29 becomes 49, 100 becomes 50 and 149 becomes 99. Inputs
        // such as 0, 30 or 150 take the else branch and give 1.
        if(payType >= 1 && payType <= 29) {
            converted = payType + 20;
        } else if(payType >= 100 && payType < 150) {
            converted = payType + 50 - 100;
        } else {
            converted = 1;
        }

        return converted > 0 && converted < 100 ? converted : fallback;
    }

    @Override
    public void event(Context context, String s) {
        this.event(context, s, (HashMap)null);
    }

    @Override
    public void event(Context context, String key, String value) {
        // Builds a one-entry map keyed by the event name itself; for example, event(ctx, "a", "3")
        // sends event "a" with {a=3} plus the base parameters.
        HashMap<String, String> map = new HashMap();
        map.put(key, value);
        this.event(context, key, map);
    }

    @Override
    public void event(Context context, String key, HashMap<String, String> hashMap) {
        HashMap hashMap2 = UmengReporter.buildBaseParams(hashMap);
        String tag = StringDecryptor.decode(new byte[]{}, 25);
        Logger.log(tag, StringDecoder.decode(new byte[]{}, 7) + key + StringDecryptor.decode(new byte[]{}, 131) + hashMap2);
        // For one decoded event name, when a decoded key is present, a string value is parsed to
        // an int and stored under another key after one entry is removed. The keys are decoded
        // separately, so they need not be equal. If the cast or parse throws, the error is printed
        // and the event is still sent.
        boolean contains = TextUtils.equals(key, StringDecoder.decode(new byte[]{}, 119));
        if(contains && hashMap2.containsKey(StringDecryptor.decode(new byte[]{}, 116))) {
            try {
                String tmpInt = (String) hashMap2.get(StringDecoder.decode(new byte[]{}, 56));
                hashMap2.remove(StringDecoder.decode(new byte[]{}, 166));
                hashMap2.put(StringDecoder.decode(new byte[]{}, 110), Integer.parseInt(tmpInt));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // An empty map is sent as null.
        if(hashMap2.size() == 0) {
            MobclickAgent.onEventObject(context, key, null);
        } else {
            MobclickAgent.onEventObject(context, key, hashMap2);
        }
    }

    @Override
    public void eventValue(Context context, String key, HashMap<String, String> hashMap, int i) {
        // Unlike event, this sends the caller's map unchanged, without base parameters or the int
        // conversion.
        MobclickAgent.onEventValue(context, key, hashMap, i);
    }

    @Override
    public void failLevel(String level, String reason) {
        // The reason argument is not passed to Umeng, here or in finishLevel.
        UMGameAgent.failLevel(level);
    }

    @Override
    public void finishLevel(String level, String reason) {
        UMGameAgent.finishLevel(level);
    }

    @Override
    public boolean init(Context context) {
        // Reporter setup runs only on the first call, yet the method reports success every time.
        if(!this.inited) {
            UmengReporter.init(context);
        }

        this.inited = true;
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // The lifecycle hooks report to Umeng only once init has set inited, so calls made before
        // init are dropped.
        if(this.inited) {
            MobclickAgent.onKillProcess(activity);
        }
    }

    @Override
    public void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    @Override
    public void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    @Override
    public void onPause(Activity activity) {
        if(this.inited) {
            MobclickAgent.onPause(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if(this.inited) {
            MobclickAgent.onResume(activity);
        }
    }

    @Override
    public void pay(double money, double coin, int payType) {
        // The pay type goes through convertPayType, so any value outside 1..29 and 100..149 is
        // sent as 1.
        UMGameAgent.pay(money, coin, convertPayType(payType));
    }

    @Override
    public void pay(double money, String item, int amount, double price, int payType) {
        UMGameAgent.pay(money, item, amount, price, convertPayType(payType));
    }

    @Override
    public void profileSignIn(String userId) {
        MobclickAgent.onProfileSignIn(userId);
    }

    @Override
    public void profileSignIn(String provider, String userId) {
        MobclickAgent.onProfileSignIn(provider, userId);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> events) {
        MobclickAgent.setFirstLaunchEvent(context, events);
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void use(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }
}
