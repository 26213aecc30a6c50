/*
 * Tracks whether the app is in the foreground by following activity lifecycle callbacks, and tells
 * registered listeners when that changes. attach must be given the Application for the callbacks
 * to be registered. Until a transition is seen, isForeground falls back to DeviceInfoUtil for its
 * first answer. The callbacks keep the hashCode of one tracked activity, where 0 means none: a
 * start or resume while none is tracked signals foreground, and stopping the tracked activity
 * signals background. Listener changes are posted through Threads, and registerTemporaryListener
 * adds a listener that is removed after a configured delay.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.qq.e.comm.managers.GDTADManager;

import java.util.ArrayList;
import java.util.List;

import ServiceLocator.runtime.support.text.decode.StringDecryptorB;

public class ForegroundMonitor {
    /**
     * Values held in the state field. UNKNOWN means no callback transition has happened and
     * isForeground has not yet asked DeviceInfoUtil.
     */
    public static class ForegroundState {
        public static int UNKNOWN = -1;
        public static int BACKGROUND = 0;
        public static int FOREGROUND = 1;
    }

    public interface Listener {
        void onForeground();

        void onBackground();
    }

    /**
     * Holds the single instance, created when this holder class is first used.
     */
    public static class InstanceHolder {
        private static final ForegroundMonitor INSTANCE = new ForegroundMonitor();

        public static ForegroundMonitor getInstance() {
            return INSTANCE;
        }
    }

    private final List<Listener> listeners = new ArrayList<Listener>();
    /**
     * volatile, so a state written by the callbacks or by isForeground is seen by callers on other
     * threads.
     */
    private volatile int state = ForegroundState.UNKNOWN;
    private Context context;

    private final Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityPaused(Activity activity) {
            // A pause while nothing is tracked adopts this activity, so a later stop of it still
            // signals background. No foreground event is sent here.
            if (currentActivityHash == 0 && activity != null) {
                currentActivityHash = activity.hashCode();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Only the change from no tracked activity to one fires onForeground, and switching
            // between activities sends nothing. For example, starting A tracks A and notifies;
            // starting B then tracks B with no notification. A null activity keeps the old hash
            // but still notifies if nothing was tracked.
            final int before = currentActivityHash;
            currentActivityHash = activity == null ? before : activity.hashCode();
            if (before == 0) {
                notifyForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            final int before = currentActivityHash;
            if (activity != null) {
                currentActivityHash = activity.hashCode();
            }
            if (before == 0) {
                notifyForeground();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Only a stop of the tracked activity counts. When A opens B, B resumes and becomes
            // tracked before A stops, so A's stop matches nothing and no background event fires.
            if (activity != null && activity.hashCode() == currentActivityHash) {
                currentActivityHash = 0;
                notifyBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * 当前跟踪的 Activity 的 hashCode，0 表示没有
     */
    private int currentActivityHash;

    private ForegroundMonitor() {
    }

    public static ForegroundMonitor getInstance() {
        return InstanceHolder.getInstance();
    }

    private void notifyForeground() {
        this.state = ForegroundState.FOREGROUND;
        for (Listener l : listeners) {
            l.onForeground();
        }
    }

    private void notifyBackground() {
        this.state = ForegroundState.BACKGROUND;
        for (Listener l : listeners) {
            l.onBackground();
        }
    }

    /**
     * A context that is not an Application is stored for isForeground but registers no callbacks,
     * so the state is then set only by the fallback query.
     */
    public void attach(Context context) {
        this.context = context;
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(activityCallbacks);
        }
    }

    public void addListener(final Listener listener) {
        if (listener == null) {
            return;
        }
        // The add is posted rather than done at once, so the listener is not in the list until the
        // Runnable runs. The contains check keeps each listener in the list at most once.
        Threads.post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        });
    }

    public void removeListener(final Listener listener) {
        if (listener == null) {
            return;
        }
        Threads.post(new Runnable() {
            @Override
            public void run() {
                listeners.remove(listener);
            }
        });
    }

    public boolean isForeground() {
        // Only a call made before any lifecycle transition asks DeviceInfoUtil. The answer is
        // cached in state and later replaced by the callbacks.
        if (this.state == ForegroundState.UNKNOWN) {
            this.state = DeviceInfoUtil.isAppForeground(context) ? ForegroundState.FOREGROUND : ForegroundState.BACKGROUND;
        }
        return this.state == ForegroundState.FOREGROUND;
    }

    /**
     * 仅在前台时注册监听，并在配置的延时后自动移除
     */
    public boolean registerTemporaryListener(final Listener callback) {
        // Registers nothing and returns false when the app is not in the foreground.
        if (!isForeground()) {
            return false;
        }
        addListener(callback);
        // The removal delay comes from the SM setting, with 2000 as the default. After that delay
        // the callback is removed whether or not it was ever called.
        long delay = GDTADManager.getInstance().getSM().getInteger(StringDecryptorB.cacheMap(new byte[]{}, 233), 2000);
        Threads.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeListener(callback);
            }
        }, delay);
        return true;
    }
}
