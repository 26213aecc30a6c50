/*
 * Tracks the app's activities through lifecycle callbacks and, when a package recorded with
 * addCacheEntry is later reported to onPackageAdded, may show an OpenAppPrompt naming that app
 * over the current activity. Lifecycle callbacks maintain a stack of activity simple names, the
 * paused flag and the current activity, and report foreground changes to the listener and
 * AdStateManager. Cache work and receiver registration run as tasks on a private HandlerThread,
 * while the prompt is built on the main looper. registerPackageReceiver needs an activity to have
 * resumed first, because it uses currentActivity's application context; onPackageAdded unregisters
 * the receiver when a scan leaves the cache map empty.
 */
package com.vivo.mobilead.f;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdStateManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.OpenAppPrompt;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import guard.runtime.core.text.codec.StringDecoder;
import guard.runtime.core.text.codec.StringDecoder2;

public class ActivityTracker {
    private static final String TAG = StringDecoder2.decode(new byte[]{}, 61);
    private Activity currentActivity;
    private Listener listener;
    /**
     * Watched package names mapped to their entries in insertion order; read and written only from
     * tasks posted to workerHandler.
     */
    private LinkedHashMap<String, CacheEntry> cacheMap = new LinkedHashMap<>();
    /**
     * Its looper backs workerHandler, so cache and registration tasks run one at a time in the
     * order they were posted.
     */
    private HandlerThread workerThread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 32));
    private Handler workerHandler;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Minimum gap between prompts: onPackageAdded scans only when more than this many milliseconds
     * have passed since lastLoadTime.
     */
    private long cacheTimeout = 5 * 60 * 1000;   // 5 minutes
    /**
     * Time of the last prompt request; it starts at 0, so the first qualifying report passes the
     * gap check.
     */
    private long lastLoadTime;
    private boolean enabled = true;
    /**
     * Simple class names of created, not yet destroyed activities, oldest first; the last element
     * is treated as the top.
     */
    private final LinkedList<String> activityStack = new LinkedList<>();
    /**
     * Cleared on any resume, set on pause only when isTopActivity holds.
     */
    private boolean paused = false;
    private OpenAppPrompt openAppPrompt;
    private PackageChangeReceiver packageReceiver;
    /**
     * Kept at 0 or 1, because registration is skipped while it is non-zero.
     */
    private AtomicInteger registerCount = new AtomicInteger(0);

    /**
     * INSTANCE is built when this holder class is first loaded, and building it starts the worker
     * thread.
     */
    public static class SingletonHolder {
        private static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker get() {
            return INSTANCE;
        }
    }

    public static ActivityTracker getInstance() {
        return ActivityTracker.SingletonHolder.get();
    }

    /**
     * Returns the newest tracked name, or an empty string when nothing is tracked.
     */
    public String getTopActivityName() {
        if (activityStack.isEmpty()) {
            return "";
        }
        return activityStack.getLast();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isResumed() {
        return !paused;
    }

    /**
     * The count is decremented before unregistering, so a failed unregister still leaves it at 0
     * and a later registration can go ahead. Does nothing while no activity has resumed.
     */
    public void unregisterPackageReceiver() {
        if (currentActivity == null)
            return;
        if (registerCount.get() > 0) {
            registerCount.decrementAndGet();
            try {
                currentActivity.getApplicationContext().unregisterReceiver(packageReceiver);
            } catch (Exception e) {
                LogUtil.error(TAG, StringDecoder.decode(new byte[]{}, 20));
            }
        }
    }

    public interface Listener {
        void onActive();

        void onInactive();
    }

    /**
     * The thread must be started before its looper is requested, since HandlerThread.getLooper
     * returns null for a thread that was never started.
     */
    private ActivityTracker() {
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * These callbacks are the only source for the activity stack, the paused flag and
     * currentActivity.
     */
    public void registerLifecycle(Application application) {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Looks up the display label with the current activity's package manager; returns an empty
     * string when no activity is known or the lookup fails, and showOpenAppPromptAsync then shows
     * nothing.
     */
    private String getAppLabel(String packageName) {
        if (currentActivity == null)
            return "";
        PackageManager packageManager = currentActivity.getApplicationContext().getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            if (null != applicationInfo) {
                return packageManager.getApplicationLabel(applicationInfo).toString();
            }
        } catch (Exception e) {
            //ignore
        }
        return "";
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivityToStack(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Any resume marks the app active, whichever activity it is.
            paused = false;
            if (listener != null) {
                listener.onActive();
            }
            AdStateManager.getInstance().onForeground();
            AdStateManager.getInstance().setForeground(!paused);
            // Kept for receiver registration, label lookup and as the prompt's host.
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // A pause counts as going to background only when the activity's simple name is the
            // stack's last entry, or when the stack is empty or the name can't be read.
            if (isTopActivity(activity)) {
                paused = true;
                if (listener != null) {
                    listener.onInactive();
                }
                AdStateManager.getInstance().onBackground();
                AdStateManager.getInstance().setForeground(!paused);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Any destroyed activity dismisses the open prompt, not only the activity that hosts
            // it.
            if (openAppPrompt != null) {
                openAppPrompt.dismiss();
                openAppPrompt = null;
            }
            removeActivityFromStack(activity);
        }
    };

    /**
     * On the worker thread, marks the reported package's entry installed; unknown packages are
     * ignored. If the gap has elapsed and the app is resumed, it scans in insertion order, removes
     * each installed entry it meets and prompts for the first one added within ten minutes. With
     * the default five minutes, a package reported three minutes after the last prompt is only
     * marked installed, and a later report can still pick it up.
     */
    public void onPackageAdded(final String packageName) {
        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }
                final CacheEntry entry = cacheMap.get(packageName);
                if (entry == null) {
                    return;
                }
                entry.setInstalled(true);
                long current = System.currentTimeMillis();
                // Example: with lastLoadTime still 0 the gap equals the current epoch time, far
                // above 300000 ms, so the check passes.
                final boolean inTimeout = (current - lastLoadTime) > cacheTimeout;
                final boolean loaded = inTimeout && isResumed();
                if (!loaded) {
                    return;
                }
                try {
                    // iterate over a snapshot, entries are removed while scanning
                    for (Map.Entry<String, CacheEntry> tmp : new ArrayList<>(cacheMap.entrySet())) {
                        CacheEntry mCacheEntry = tmp.getValue();
                        if (!mCacheEntry.isInstalled()) {
                            continue;
                        }
                        String mKey = tmp.getKey();
                        removeCacheEntry(mKey);
                        long mCurrentTime = System.currentTimeMillis();

                        // A prompt follows only if the entry was added at most 600000 ms before
                        // the scan; older installed entries are dropped silently and the scan
                        // continues.
                        long valiationCacheTime = 10 * 60 * 1000L;
                        if (mCurrentTime - mCacheEntry.getAddTime() <= valiationCacheTime) {
                            lastLoadTime = System.currentTimeMillis();
                            showOpenAppPromptAsync(mKey);
                            break;
                        }
                    }
                } catch (Exception e) {
                    String exception = StringDecoder2.decode(new byte[]{}, 124) + e.getMessage();
                    LogUtil.error(StringDecoder2.decode(new byte[]{}, 232), exception);
                }
                // Reached only after a scan; an emptied map ends the receiver registration.
                if (cacheMap.size() == 0) {
                    unregisterPackageReceiver();
                }
            }
        });
    }

    /**
     * Returns the live list, not a copy, so callers see later changes and can modify the tracked
     * stack.
     */
    public LinkedList<String> getActivityStack() {
        return activityStack;
    }

    /**
     * Activities with no readable simple name are not tracked; duplicate names are kept, one per
     * instance.
     */
    private void addActivityToStack(Activity activity) {
        if (activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        final String simpleName = activity.getClass().getSimpleName();
        activityStack.add(simpleName);
    }

    private void removeActivityFromStack(Activity activity) {
        if (activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        final String simpleName = activity.getClass().getSimpleName();
        // Removes the newest entry with this name, so with two instances of one class the
        // later-added record is removed, whichever instance was destroyed.
        activityStack.removeLastOccurrence(simpleName);
    }

    private void removeCacheEntry(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        cacheMap.remove(packageName);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Compares only simple names, so another instance of the top activity's class also counts as
     * top.
     */
    public boolean isTopActivity(Activity activity) {
        if (this.activityStack.size() == 0) return true;
        if (activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }
        return activity.getClass().getSimpleName().equals(this.activityStack.get(this.activityStack.size() - 1));
    }

    /**
     * The count check and increment run on the worker thread, so calls posted back to back add a
     * single registration. Skipped when disabled or before any activity has resumed; from API
     * level O the exported flag is passed.
     */
    public void registerPackageReceiver() {
        if (!enabled || currentActivity == null) {
            return;
        }
        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (registerCount.get() != 0) {
                    return;
                }
                registerCount.incrementAndGet();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(StringDecoder.decode(new byte[]{}, 113));
                intentFilter.addDataScheme(StringDecoder2.decode(new byte[]{}, 66));
                packageReceiver = new PackageChangeReceiver();
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        currentActivity.getApplicationContext().registerReceiver(packageReceiver, intentFilter, Context.RECEIVER_EXPORTED);
                    } else {
                        currentActivity.getApplicationContext().registerReceiver(packageReceiver, intentFilter);
                    }
                } catch (Exception e) {
                    LogUtil.error(StringDecoder2.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 251));
                }
            }
        });
    }

    /**
     * Negative values are ignored; 0 lets a report pass the gap check once any time has elapsed
     * since the last prompt.
     */
    public void setCacheTimeout(long millis) {
        if (millis < 0) {
            return;
        }
        this.cacheTimeout = millis;
    }

    /**
     * Disabling stops new cache entries and registrations; entries already cached are still
     * handled by onPackageAdded.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * An existing entry is left unchanged, so a repeat call resets neither its add time nor its
     * installed flag.
     */
    public void addCacheEntry(final String packageName) {
        if (!enabled) {
            return;
        }
        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }
                if (cacheMap.get(packageName) == null) {
                    CacheEntry entry = new CacheEntry();
                    entry.setPackageName(packageName);
                    long current = System.currentTimeMillis();
                    entry.setAddTime(current);
                    entry.setInstalled(false);
                    cacheMap.put(packageName, entry);
                }
            }
        });
    }

    /**
     * Posts to the main thread because the prompt is UI. Any open prompt is dismissed first, so
     * only one is held at a time, and nothing is shown when the label comes back empty.
     */
    public void showOpenAppPromptAsync(final String packageName) {
        if (currentActivity == null) {
            return;
        }
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    String tmpAppLabel = getAppLabel(packageName);
                    if (TextUtils.isEmpty(tmpAppLabel)) {
                        return;
                    }
                    if (openAppPrompt != null)
                        openAppPrompt.dismiss();
                    openAppPrompt = new OpenAppPrompt(getCurrentActivity());
                    openAppPrompt.show(packageName, tmpAppLabel);
                } catch (Exception e) {
                    LogUtil.error(StringDecoder2.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 54));
                }
            }
        });
    }
}
