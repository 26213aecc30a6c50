/*
 * Keeps one process-wide login state holder. init records the application context, package name
 * and app type once, then registers an activity lifecycle listener built on this instance. Account
 * callbacks are registered per activity class. notifyLoginResult saves a logged-in flag to the
 * default shared preferences, then sends login, logout or cancel to every registered callback and
 * makes a signed report. The static accessors at the end give code outside the class the tracked
 * activity, the callbacks and the login states, and openUrl prefers that tracked activity when one
 * is set.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.data.CallbackParams;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ServiceLocator.runtime.support.text.codec.StringDecoder;
import ServiceLocator.runtime.support.text.codec.StringDecoder2;

public class LoginManager {
    private Context context;
    private String packageName;
    private int appType;
    private CallbackParams loginInfo;
    private Activity activity = null;
    private boolean inProgress = false;
    private static LoginManager instance;
    /**
     * Maps an activity's canonical class name to its account callback; registerCallback creates it
     * on first use, so it stays null until then and notifyLoginResult skips dispatch.
     */
    private HashMap callbacks;
    /**
     * No entry is added in this class; getLoginStates hands the map out, and isLoggedIn only reads
     * it.
     */
    private HashMap loginStates = new HashMap();

    /**
     * synchronized makes concurrent first calls share one instance instead of each creating its
     * own.
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void init(Context context, String appId, boolean isDebugMode, VivoConfigInfo info) {
        // Only the first call takes effect; a later call keeps the first context, package and app
        // type and just logs an error.
        if (this.context == null) {// init once
            // The application context is stored, not the given one, and registerLifecycleCallbacks
            // casts it to Application, so it must be one.
            this.context = context.getApplicationContext();
            this.packageName = this.context.getPackageName();
            this.appType = info.getAppType();
            String msg = StringDecoder.dbHelper(new byte[0], 99) + this.packageName +
                    StringDecoder2.cacheMap(new byte[0], 170) + appType;
            Logger.info(StringDecoder.dbHelper(new byte[0], 229), msg);
            registerLifecycleCallbacks((Application) this.context);
        } else {
            Logger.error(StringDecoder.dbHelper(new byte[0], 178), StringDecoder.dbHelper(new byte[0], 211));
        }
    }

    private void registerLifecycleCallbacks(Application context) {
        ActivityLifecycleListener activityLifecycleListener = new ActivityLifecycleListener(this);
        context.registerActivityLifecycleCallbacks(activityLifecycleListener);
    }


    public CallbackParams getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(CallbackParams loginInfo) {
        this.loginInfo = loginInfo;
    }

    public boolean isLoggedIn() {
        // True when any tracked state is Boolean true; an empty map gives false.
        return loginStates.containsValue(true);
    }

    public void notifyLoginResult(int state, CallbackParams info, int errorNo) {
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // commit writes synchronously; the flag is true only for state 0 with non-null info,
            // and nothing is written if init never ran.
            preferences.edit().putBoolean(StringDecoder2.cacheMap(new byte[0], 48), state == 0 && info != null).commit();
        }
        if (callbacks != null) {
            Iterator iterator = callbacks.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                VivoAccountCallback callback = (VivoAccountCallback) entry.getValue();
                // A null callback stored by registerCallback is passed over here.
                if (callback == null) {
                    continue;
                }
                if (entry.getKey() != null && entry.getKey() instanceof String) {
                    String log = StringDecoder2.cacheMap(new byte[0], 53) + entry.getKey();
                    Logger.debug(StringDecoder2.cacheMap(new byte[0], 142), log);
                }
                String log = StringDecoder2.cacheMap(new byte[0], 58) + callback.toString();
                Logger.debug(StringDecoder2.cacheMap(new byte[0], 19), log);
                // Each callback takes one branch, and the login and cancel branches report once
                // per callback, so three registered callbacks produce three reports; state 0 with
                // null info falls to the cancel branch.
                if (state == 0 && info != null) {
                    callback.onVivoAccountLogin(info.getUserId(), info.getToken(), info.getOpenId());
                    reportLoginEvent(state, info.getDisplayName(), info.getToken());
                } else if (state == 2) {
                    callback.onVivoAccountLogout(errorNo);
                } else {
                    callback.onVivoAccountLoginCancel();
                    // When state is 0 but info is null, reportLoginEvent still receives 0 and
                    // picks the success status, with null name and token.
                    reportLoginEvent(state, null, null);
                }
            }
        }
    }

    private void reportLoginEvent(int state, String nickName, String token) {
        String status;
        // Status depends only on state; state 2 would leave a null value in the map, which HashMap
        // accepts, though notifyLoginResult never passes 2.
        if (state == 0) {
            status = StringDecoder.dbHelper(new byte[0], 83);
        } else if (state == 2) {
            status = null;
        } else {
            status = StringDecoder.dbHelper(new byte[0], 64);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.dbHelper(new byte[0], 160), StringDecoder2.cacheMap(new byte[0], 7));
        params.put(StringDecoder2.cacheMap(new byte[0], 226), status);
        params.put(StringDecoder.dbHelper(new byte[0], 69), StringDecoder2.cacheMap(new byte[0], 92));
        PayReporter.reportWithSign(params, context, appType, packageName, nickName, token);
    }

    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        if (activity == null) {
            return;
        }
        if (callbacks == null) {
            callbacks = new HashMap();
        }

        // Keyed by class, so a second activity of the same class replaces the first one's
        // callback; a class with no canonical name gives a null key, which HashMap accepts.
        callbacks.put(activity.getClass().getCanonicalName(), callback);
    }

    public void reportStatus(String status) {
        String result = StringDecoder2.cacheMap(new byte[0], 245);
        // Only whether status is empty matters: it is replaced by one of two fixed values before
        // reporting.
        if (TextUtils.isEmpty(status)) {
            status = StringDecoder2.cacheMap(new byte[0], 13);
        } else {
            status = StringDecoder2.cacheMap(new byte[0], 99);
        }
        PayReporter.reportWithExtras(context, result, new String[]{status});
    }

    public void openUrl(Activity callerActivity, String url, int type) {
        // Only http and https URLs go on; anything else, including null or empty, returns
        // silently.
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder2.cacheMap(new byte[0], 191), String.valueOf(1001));
        params.put(StringDecoder.dbHelper(new byte[0], 157), url);
        params.put(StringDecoder2.cacheMap(new byte[0], 146), String.valueOf(type));
        // prefer the tracked activity, fall back to the caller
        Activity target = this.activity == null ? callerActivity : this.activity;
        String interfaceName = StringDecoder.dbHelper(new byte[0], 12);
        // The package name always comes from callerActivity, so it must be non-null even when the
        // tracked activity is the target.
        JumpUtils.jumpToClientActivity(target, interfaceName, callerActivity.getPackageName(), params);
    }

    public static Activity getActivity(LoginManager manager) {
        return manager.activity;
    }

    public static HashMap getCallbacks(LoginManager manager) {
        return manager.callbacks;
    }

    public static HashMap getLoginStates(LoginManager manager) {
        return manager.loginStates;
    }

    /**
     * Returns the activity it stored so the call can be used as an expression; setInProgress does
     * the same with its flag.
     */
    public static Activity setActivity(LoginManager manager, Activity activity) {
        manager.activity = activity;
        return activity;

    }

    public static boolean setInProgress(LoginManager manager, boolean inProgress) {
        manager.inProgress = inProgress;
        return inProgress;
    }
}
