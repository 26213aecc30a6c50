/*
 * Connects the generic ad-agent callbacks to the AdManager singleton. Nearly every ad operation is
 * forwarded unchanged to AdManager.getInstance(), and checkAD does nothing. applicationOnCreate
 * registers process-wide and per-activity lifecycle listeners that keep the static isBackGoud flag
 * up to date. init starts AdManager once per adapter instance, and loadAdSource then hands the
 * server response headers to AdManager.initSDK.
 */
package com.vivo.unionsdk.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import adsdk.common.util.text.codec.StringCipher;
import adsdk.common.util.text.codec.StringDecoder;
import ads.agent.base.core.ActivityHolder;
import ads.agent.base.core.AdSlot;
import ads.agent.base.core.BaseAdAgent;
import ads.agent.base.core.ResponseHeaders;
import adsdk.core.agent.manager.AdManager;
import adsdk.core.base.service.log.Logger;

public class AdAdapter extends BaseAdAgent {
    public static final String adapterName = StringCipher.name(new byte[] {}, 141);
    public static final String TAG = StringCipher.name(new byte[] {}, 156);

    /**
     * Per-instance guard rather than static, so each new AdAdapter object runs AdManager init once
     * more on its first init call.
     */
    public boolean hasInit = false;

    /**
     * Set to true by a process-level ON_PAUSE or by the pause of one specific activity class, and
     * set back to false only by a process-level ON_RESUME.
     */
    public static boolean isBackGoud = false;
    public static int x5_rate;
    public static int x6_rate;
    public static  boolean x5Open=false;
    public static boolean x6Open=false;
    public static boolean isAcBackOpen = false;

    @Override
    public void applicationOnCreate(Application application) {
        super.applicationOnCreate(application);

        // ProcessLifecycleOwner dispatches ON_RESUME when the first activity resumes. It
        // dispatches ON_PAUSE only after the last activity pauses, and after a short delay.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if(event.equals(Lifecycle.Event.ON_RESUME)) {
                    AdAdapter.isBackGoud = false;
                }else if(event.equals(Lifecycle.Event.ON_PAUSE)) {
                    AdAdapter.isBackGoud = true;
                }
            }
        });

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // Matches the paused activity by simple class name against a decoded constant.
                // That one activity marks the app as backgrounded at once, without waiting for the
                // delayed process-level ON_PAUSE.
                if (activity.getClass().getSimpleName().equals(StringDecoder.name(new byte[] {}, 24))) {
                    AdAdapter.isBackGoud = true;
                    Logger.log(StringDecoder.name(new byte[] {}, 50), StringCipher.name(new byte[] {}, 210) + AdAdapter.isBackGoud);
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });

    }
    @Override
    public String getName() {
        return StringDecoder.name(new byte[] {}, 132);
    }

    @Override
    public boolean init(Activity activity) {
        // super.init runs on every call. Only the AdManager start-up is guarded by hasInit, and
        // the method reports true whether or not this call did the work.
        super.init(activity);

        if (!hasInit) {
            AdManager.getInstance().init();
            Logger.log(StringDecoder.name(new byte[] {}, 125), StringDecoder.name(new byte[] {}, 73));
            hasInit = true;
        }
        return true;
    }

    @Override
    public void loadAdSource(ResponseHeaders responseHeaders) {
        Logger.log(StringCipher.name(new byte[] {}, 105), StringCipher.name(new byte[] {}, 192));
        // Passes the response headers straight through. Any configuration the SDK needs from the
        // server arrives here, not in init.
        AdManager.getInstance().initSDK(responseHeaders);
    }

    /**
     * Intentionally left with no behaviour in this adapter; callers get no result or side effect.
     */
    @Override
    public void checkAD(AdSlot adSlot) {
    }

    @Override
    public void openAD(AdSlot adSlot, ActivityHolder activityHolder) {
        AdManager.getInstance().openAD(adSlot, activityHolder);
    }

    @Override
    public void openSplash(String type, String posId, String appKey, String token) {
        AdManager.getInstance().openSplash(type, posId, appKey, token);
    }

    /**
     * Overload not declared by the base class. It takes an AdSlot in place of the separate type,
     * position id and app key strings.
     */
    public void openSplash(AdSlot adSlot, String token) {
        AdManager.getInstance().openSplash(adSlot, token);
    }

    @Override
    public void loadAD(AdSlot adSlot) {
        AdManager.getInstance().loadAD(adSlot);
    }

    @Override
    public void closeAD(AdSlot adSlot) {
        AdManager.getInstance().closeAD(adSlot);
    }

    @Override
    public void clearTimeOutAd(AdSlot adSlot) {
        AdManager.getInstance().clearTimeOutAd(adSlot);
    }

    @Override
    public boolean onBackPressed() {
        // Returns whatever AdManager reports for the back press.
        return AdManager.getInstance().onBackPressed();
    }
}
