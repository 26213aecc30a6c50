/*
 * Routes host application and activity lifecycle events to a module dispatcher and to a set of
 * optional syncers held as static fields on AdSyncers, skipping any syncer that is null.
 * attachBaseContext and applicationCreate each run at most once per process, guarded by their
 * flags. init stores the config and starts the syncers; when a video syncer exists, the banner and
 * interstitial setup in initAd waits until that syncer reports finish. Activity callbacks
 * registered in applicationCreate pass through isTargetActivity, which drops any activity whose
 * class name matches an entry loaded from an asset list. A resume seen before init is held in
 * pendingActivity and replayed as create plus resume at the end of init.
 */
package sdk.core.base.base.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.loader.Loader;

import ad.sdk.bridge.EventReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.base.base.lib.lib.StringDecoder;
import sdk.base.base.lib.lib.StringDecoderNew;
import app.http.client.core.AnalyticsHub;
import sdk.core.base.lib.core.AppRegistry;
import sdk.core.base.lib.core.callback.FinishCallback;
import sdk.core.base.lib.core.channel.LocalCacheCallback;
import sdk.core.base.lib.core.channel.NativeSyncer;
import sdk.core.base.lib.core.channel.RewardSyncer;
import app.config.asset.AssetUtils;
import sdk.core.base.lib.util.Logger;
import sdk.core.base.lib.util.ProcessChecker;

import java.util.Locale;

public final class SdkBoot {
    /**
     * Set on the first attachBaseContext call, so later calls return at once; being static, it
     * lasts for the life of the process.
     */
    public static boolean baseContextAttached = false;
    /**
     * Guards applicationCreate the same way, which also keeps the lifecycle callbacks from being
     * registered twice on the application.
     */
    public static boolean applicationCreated = false;
    /**
     * Set by init before any syncer starts; the create, pause and destroy dispatch methods do
     * nothing while it is false, and resume only records the activity.
     */
    public static boolean initialized = false;
    /**
     * Holds the latest activity resumed before init. Only one is kept, so a later resume
     * overwrites an earlier one; init replays it and then clears it.
     */
    public static Activity pendingActivity = null;
    /**
     * Config passed to init; initAd reads it to decide whether the banner syncer starts.
     */
    public static AdConfig adConfig = null;

    /**
     * Runs at most once. MultiDex is installed first so that classes in secondary dex files can
     * load before any module or syncer code is touched.
     */
    public static void attachBaseContext(Application application, Context baseContext) {
        if (baseContextAttached) {
            return;
        }
        baseContextAttached = true;

        MultiDex.install(baseContext);

        // The dispatcher and the registry see the application before any syncer does.
        ModuleDispatcher.getInstance().applicationAttachBaseContext(application, baseContext);

        AppRegistry.instance.register(application);

        // Every present syncer gets stop before it gets its attachBaseContext call below.
        stop();

        if (sdk.core.base.lib.core.AdSyncers.splashSyncer != null) {
            sdk.core.base.lib.core.AdSyncers.splashSyncer.attachBaseContext(application, baseContext);
        }
        if (sdk.core.base.lib.core.AdSyncers.bannerSyncer != null) {
            sdk.core.base.lib.core.AdSyncers.bannerSyncer.attachBaseContext(application, baseContext);
        }
        if (sdk.core.base.lib.core.AdSyncers.interstitialSyncer != null) {
            sdk.core.base.lib.core.AdSyncers.interstitialSyncer.attachBaseContext(application, baseContext);
        }
        // 主进程初始化
        if (ProcessChecker.isMainProcess(application)) {
            // Only the reward syncer is attached inside the main-process check, and level 0 is
            // reported only there; the other syncers are attached in every process.
            if (sdk.core.base.lib.core.AdSyncers.rewardSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.rewardSyncer.attachBaseContext(application, baseContext);
            }
            EventReporter.reportLevel(0);
        }
        if (sdk.core.base.lib.core.AdSyncers.nativeSyncer != null) {
            sdk.core.base.lib.core.AdSyncers.nativeSyncer.attachBaseContext(application, baseContext);
        }
        if (sdk.core.base.lib.core.AdSyncers.exitSyncer != null) {
            sdk.core.base.lib.core.AdSyncers.exitSyncer.attachBaseContext(application, baseContext);
        }
    }

    /**
     * Returns at once on repeat calls. The flag is set before any syncer work, so a call made from
     * inside a syncer during init also returns.
     */
    public static void init(Context context, @NonNull AdConfig config) {
        // 已完成初始化
        if (initialized) {
            return;
        }
        adConfig = config;
        // 设置标记
        initialized = true;

        if (adConfig != null) {
            AnalyticsHub.getInstance().track(adConfig.getId());
        }

        // The config id reaches the dispatcher before it attaches the pending activity and runs
        // its own init.
        ModuleDispatcher.getInstance().setInitialized(adConfig.getId());

        // The pending activity is attached to the dispatcher before the dispatcher's init, while
        // its create and resume callbacks are replayed only after all syncers below have been
        // initialised.
        if (pendingActivity != null) {
            ModuleDispatcher.getInstance().attachActivity(pendingActivity);
        }
        ModuleDispatcher.getInstance().init();

        if (sdk.core.base.lib.core.AdSyncers.splashSyncer != null) {
            sdk.core.base.lib.core.AdSyncers.splashSyncer.init(context);
        }

        // 有 videoSyncer 时等其回调完成后再继续初始化
        LocalCacheCallback cacheCallback = sdk.core.base.lib.core.AdSyncers.videoSyncer;
        // When a video syncer exists, banner and interstitial setup waits for its finish callback,
        // which calls enable and so initAd. The callback is set before videoSyncer.init so that a
        // finish reported during that init still arrives. Without a video syncer, initAd runs
        // right away.
        if (cacheCallback != null) {
            cacheCallback.setCallback(new FinishCallback() {
                @Override
                public void onFinish() {
                    SdkBoot.enable(context);
                }
            });
            sdk.core.base.lib.core.AdSyncers.videoSyncer.init(context);
        } else {
            initAd(context);
        }

        // The reward, feed, exit and native syncers start here whether or not initAd has run yet.
        if (sdk.core.base.lib.core.AdSyncers.rewardSyncer != null) {
            sdk.core.base.lib.core.AdSyncers.rewardSyncer.init(context);
        }

        if (sdk.core.base.lib.core.AdSyncers.feedSyncer != null) {
            sdk.core.base.lib.core.AdSyncers.feedSyncer.init(context);
        }

        if (sdk.core.base.lib.core.AdSyncers.exitSyncer != null) {
            sdk.core.base.lib.core.AdSyncers.exitSyncer.init(context);
        }

        if (sdk.core.base.lib.core.AdSyncers.nativeSyncer != null) {
            sdk.core.base.lib.core.AdSyncers.nativeSyncer.init(context);
        }

        // 补发初始化前缓存的 Activity 回调
        if (pendingActivity != null) {
            // The replay runs after initialized has been set, so both dispatch calls pass their
            // guards; create goes before resume to keep the usual lifecycle order.
            dispatchActivityCreate(pendingActivity);
            dispatchActivityResume(pendingActivity);
            // Cleared so that the same activity is not replayed by a later path.
            pendingActivity = null;
        }
    }

    /**
     * Called from the video syncer's finish callback; it only forwards to initAd.
     */
    public static void enable(Context context) {
        initAd(context);
    }

    /**
     * Enables the dispatcher and starts the loader, then starts the banner syncer only when a
     * config exists and reports itself valid; the interstitial syncer starts whenever it is
     * present. initAd has no flag of its own, so each call repeats all of these steps.
     */
    public static void initAd(Context context) {
        ModuleDispatcher.getInstance().setEnabled(true);
        initInternal(context);
        if (adConfig != null && adConfig.isValid()) {
            if (sdk.core.base.lib.core.AdSyncers.bannerSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.bannerSyncer.init(context);
            }
        }
        if (sdk.core.base.lib.core.AdSyncers.interstitialSyncer != null) {
            sdk.core.base.lib.core.AdSyncers.interstitialSyncer.init(context);
        }
    }

    public static void initInternal(Context context) {
        // Logs a message and then starts the loader; this happens on each run of initAd.
        Logger.log(StringDecoderNew.decode(new byte[]{}, 54), StringDecoderNew.decode(new byte[]{}, 58));
        Loader.start();
    }

    /**
     * Runs at most once per process. After the dispatcher and the syncers receive the application,
     * it loads the activity filter and the splash config and only then registers the lifecycle
     * callbacks, so the filter is in place before any activity callback from this registration
     * arrives.
     */
    public static void applicationCreate(Application application) {
        if (applicationCreated) {
            return;
        }
        applicationCreated = true;
        String message = StringDecoderNew.decode(new byte[]{}, 230) + application;
        Logger.debug(StringDecoderNew.decode(new byte[]{}, 170), message);
        ModuleDispatcher.getInstance().applicationOnCreate(application);
        if (sdk.core.base.lib.core.AdSyncers.splashSyncer != null) {
            sdk.core.base.lib.core.AdSyncers.splashSyncer.applicationCreate(application);
        }
        if (sdk.core.base.lib.core.AdSyncers.bannerSyncer != null) {
            sdk.core.base.lib.core.AdSyncers.bannerSyncer.applicationCreate(application);
        }
        if (sdk.core.base.lib.core.AdSyncers.interstitialSyncer != null) {
            sdk.core.base.lib.core.AdSyncers.interstitialSyncer.applicationCreate(application);
        }
        // 主进程初始化
        if (ProcessChecker.isMainProcess(application)) {
            // Level 1 is reported only in the main process; unlike in attachBaseContext, the
            // reward syncer here gets its call in every process.
            EventReporter.reportLevel(1);
        }
        if (sdk.core.base.lib.core.AdSyncers.rewardSyncer != null) {
            sdk.core.base.lib.core.AdSyncers.rewardSyncer.applicationCreate(application);
        }
        if (sdk.core.base.lib.core.AdSyncers.nativeSyncer != null) {
            sdk.core.base.lib.core.AdSyncers.nativeSyncer.applicationCreate(application);
        }
        if (sdk.core.base.lib.core.AdSyncers.exitSyncer != null) {
            sdk.core.base.lib.core.AdSyncers.exitSyncer.applicationCreate(application);
        }
        if (sdk.core.base.lib.core.AdSyncers.videoSyncer != null) {
            // The video syncer gets applicationCreate here, but this class sends it no
            // attachBaseContext, stop or activity events; the feed syncer gets neither application
            // call.
            sdk.core.base.lib.core.AdSyncers.videoSyncer.applicationCreate(application);
        }
        loadConfig(application);
        app.ads.overlay.banner.splash.SplashConfig.getInstance().loadConfig(application);
        // 注册Activity变化回调
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                dispatchActivityCreate(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                dispatchActivityResume(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                dispatchActivityPause(activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                dispatchActivityDestroy(activity);
            }
        });
    }

    /**
     * Entries whose activities are kept out of dispatch. It stays null when the asset lacks the
     * key or fails to parse, and in that case no activity is filtered.
     */
    public static JSONArray filteredActivities = null;
    /**
     * Reads a JSON asset and stores the array found under its key. A JSONException is printed and
     * leaves any earlier value of filteredActivities in place.
     */
    public static void loadConfig(Context context) {
        String content = AssetUtils.readAsset(StringDecoderNew.decode(new byte[]{}, 139), context);
        try {
            JSONObject object = new JSONObject(content);
            if (object.has(StringDecoder.decode(new byte[]{}, 73))) {
                filteredActivities = object.getJSONArray(StringDecoderNew.decode(new byte[]{}, 157));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 类名与配置列表中任一项互相包含时返回 false，其余返回 true
    public static boolean isTargetActivity(String clazz) {
        // The class name and each list entry are lowercased with Locale.ROOT and tested for
        // containment in both directions. For example, the name main.SplashActivity with the entry
        // splash matches and gives false, as does the entry main.splashactivity.ads. Empty entries
        // and entries that fail to read are skipped, and an empty name or a null list gives true.
        String prefix = StringDecoder.decode(new byte[]{}, 34);
        String name = clazz;
        String message = prefix + clazz;
        Logger.log(StringDecoder.decode(new byte[]{}, 233), message);
        if (!TextUtils.isEmpty(clazz) && filteredActivities != null) {
            for (int i = 0; i < filteredActivities.length(); i++) {
                try {
                    // The lowered name is kept in name, so the final log shows the lowercased form
                    // whenever the list has at least one entry.
                    name = name.toLowerCase(Locale.ROOT);
                    String host = filteredActivities.getString(i).toLowerCase(Locale.ROOT);
                    if (TextUtils.isEmpty(host)) {
                        continue;
                    }
                    if (name.contains(host) || host.contains(name)) {
                        Logger.log(StringDecoderNew.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 30) + name);
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        String result = StringDecoderNew.decode(new byte[]{}, 218) + name;
        Logger.log(StringDecoderNew.decode(new byte[]{}, 36), result);
        return true;
    }

    /**
     * Does nothing before init, for a null activity or for a filtered one. Otherwise the
     * dispatcher gets the create first, then each present syncer in a fixed order: splash, banner,
     * interstitial, reward, native, feed, exit.
     */
    public static void dispatchActivityCreate(Activity activity) {
        if (initialized && activity != null) {
            if (!isTargetActivity(activity.getLocalClassName())) {
                return;
            }

            ModuleDispatcher.getInstance().activityOnCreate(activity);

            if (sdk.core.base.lib.core.AdSyncers.splashSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.splashSyncer.dispatchActivityCreate(activity);
            }
            if (sdk.core.base.lib.core.AdSyncers.bannerSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.bannerSyncer.dispatchActivityCreate(activity);
            }
            if (sdk.core.base.lib.core.AdSyncers.interstitialSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.interstitialSyncer.dispatchActivityCreate(activity);
            }
            if (sdk.core.base.lib.core.AdSyncers.rewardSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.rewardSyncer.dispatchActivityCreate(activity);
            }
            if (sdk.core.base.lib.core.AdSyncers.nativeSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.nativeSyncer.dispatchActivityCreate(activity);
            }
            if (sdk.core.base.lib.core.AdSyncers.feedSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.feedSyncer.dispatchActivityCreate(activity);
            }
            if (sdk.core.base.lib.core.AdSyncers.exitSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.exitSyncer.dispatchActivityCreate(activity);
            }
        }
    }

    /**
     * Empty; the registered callbacks ignore started events as well.
     */
    public static void dispatchActivityStart(Activity activity) {

    }

    /**
     * Before init the activity is stored as the single pending one, even if it would be filtered.
     * Storing null replaces an earlier pending activity, so nothing is replayed; filtering happens
     * when init replays it through the create and resume paths.
     */
    public static void dispatchActivityResume(Activity activity) {
        // 初始化前先缓存 Activity，待 init 完成后补发
        if (!initialized) {
            pendingActivity = activity;
            return;
        }
        if (initialized && activity != null) {
            if (!isTargetActivity(activity.getLocalClassName())) {
                return;
            }

            ModuleDispatcher.getInstance().activityOnResume(activity);

            if (sdk.core.base.lib.core.AdSyncers.splashSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.splashSyncer.dispatchActivityResume(activity);
            }
            if (sdk.core.base.lib.core.AdSyncers.bannerSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.bannerSyncer.dispatchActivityResume(activity);
            }
            if (sdk.core.base.lib.core.AdSyncers.interstitialSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.interstitialSyncer.dispatchActivityResume(activity);
            }
            if (sdk.core.base.lib.core.AdSyncers.rewardSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.rewardSyncer.dispatchActivityResume(activity);
            }
            if (sdk.core.base.lib.core.AdSyncers.nativeSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.nativeSyncer.dispatchActivityResume(activity);
            }
            if (sdk.core.base.lib.core.AdSyncers.feedSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.feedSyncer.dispatchActivityResume(activity);
            }
            if (sdk.core.base.lib.core.AdSyncers.exitSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.exitSyncer.dispatchActivityResume(activity);
            }
        }
    }

    /**
     * Same guards and the same syncer order as the create path, sent as pause events.
     */
    public static void dispatchActivityPause(Activity activity) {
        if (initialized && activity != null) {
            if (!isTargetActivity(activity.getLocalClassName())) {
                return;
            }

            ModuleDispatcher.getInstance().activityOnPause(activity);

            if (sdk.core.base.lib.core.AdSyncers.splashSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.splashSyncer.dispatchActivityPause(activity);
            }
            if (sdk.core.base.lib.core.AdSyncers.bannerSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.bannerSyncer.dispatchActivityPause(activity);
            }
            if (sdk.core.base.lib.core.AdSyncers.interstitialSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.interstitialSyncer.dispatchActivityPause(activity);
            }
            if (sdk.core.base.lib.core.AdSyncers.rewardSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.rewardSyncer.dispatchActivityPause(activity);
            }
            if (sdk.core.base.lib.core.AdSyncers.nativeSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.nativeSyncer.dispatchActivityPause(activity);
            }
            if (sdk.core.base.lib.core.AdSyncers.feedSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.feedSyncer.dispatchActivityPause(activity);
            }
            if (sdk.core.base.lib.core.AdSyncers.exitSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.exitSyncer.dispatchActivityPause(activity);
            }
        }
    }

    /**
     * Empty, like the start and save-state hooks.
     */
    public static void dispatchActivityStop(Activity activity) {

    }

    public static void dispatchActivitySaveState(Activity activity) {

    }

    /**
     * After the dispatcher, only the splash and banner syncers receive destroy events.
     */
    public static void dispatchActivityDestroy(Activity activity) {
        if (initialized && activity != null) {
            if (!isTargetActivity(activity.getLocalClassName())) {
                return;
            }

            ModuleDispatcher.getInstance().activityOnDestroy(activity);

            if (sdk.core.base.lib.core.AdSyncers.splashSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.splashSyncer.dispatchActivityDestroy(activity);
            }
            if (sdk.core.base.lib.core.AdSyncers.bannerSyncer != null) {
                sdk.core.base.lib.core.AdSyncers.bannerSyncer.dispatchActivityDestroy(activity);
            }
        }
    }

    /**
     * Forwarded only to the native syncer, with no init or filter check.
     */
    public static void dispatchNewIntent(Activity activity, Intent intent) {
        NativeSyncer nativeSyncer = sdk.core.base.lib.core.AdSyncers.nativeSyncer;
        if (nativeSyncer != null) {
            nativeSyncer.onNewIntent(intent);
        }
    }

    /**
     * The result goes to the native syncer and then to the reward syncer, each only when present,
     * without init or filter checks.
     */
    public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        NativeSyncer nativeSyncer = sdk.core.base.lib.core.AdSyncers.nativeSyncer;
        if (nativeSyncer != null) {
            nativeSyncer.onActivityResult(activity, requestCode, resultCode, data);
        }
        RewardSyncer rewardSyncer = sdk.core.base.lib.core.AdSyncers.rewardSyncer;
        if (rewardSyncer != null) {
            rewardSyncer.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Calls stop on each present syncer except the video syncer; attachBaseContext calls it before
     * attaching the syncers.
     */
    public static void stop() {
        if (sdk.core.base.lib.core.AdSyncers.splashSyncer != null) {
            sdk.core.base.lib.core.AdSyncers.splashSyncer.stop();
        }
        if (sdk.core.base.lib.core.AdSyncers.bannerSyncer != null) {
            sdk.core.base.lib.core.AdSyncers.bannerSyncer.stop();
        }
        if (sdk.core.base.lib.core.AdSyncers.interstitialSyncer != null) {
            sdk.core.base.lib.core.AdSyncers.interstitialSyncer.stop();
        }
        if (sdk.core.base.lib.core.AdSyncers.rewardSyncer != null) {
            sdk.core.base.lib.core.AdSyncers.rewardSyncer.stop();
        }
        if (sdk.core.base.lib.core.AdSyncers.nativeSyncer != null) {
            sdk.core.base.lib.core.AdSyncers.nativeSyncer.stop();
        }
        if (sdk.core.base.lib.core.AdSyncers.feedSyncer != null) {
            sdk.core.base.lib.core.AdSyncers.feedSyncer.stop();
        }
        if (sdk.core.base.lib.core.AdSyncers.exitSyncer != null) {
            sdk.core.base.lib.core.AdSyncers.exitSyncer.stop();
        }
    }

}
