/*
 * Keeps one process-wide config cache in a PrefStore, filled from a server and shared through a
 * lazily created singleton. init must run before load or getString, because it creates the store,
 * listener list and handler they use. load registers a listener, then either notifies from the
 * stored values or posts an HTTP request, and CacheLoadListener saves the parsed map, stamps the
 * load time and clears the loading flag. Listener notification is always posted to the main thread
 * rather than run on the caller's thread.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.unionsdk.AppConfig;
import com.vivo.unionsdk.DeviceStore;
import com.vivo.unionsdk.net.HttpRequest;
import com.vivo.unionsdk.pay2.CookieSyncManager;
import com.vivo.unionsdk.utils.DeviceIds;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import ServiceLocator.runtime.support.text.codec.StringDecoder2;
import ServiceLocator.runtime.support.text.codec.StringDecryptorB;

public class ConfigManager {
    /**
     * Converts minutes to milliseconds: 60 seconds times 1000.
     */
    private static long intervalUnitMillis = 60000L;
    /**
     * Fallback refresh interval in minutes when the store has none, so by default a new load is
     * due once an hour.
     */
    private static long defaultIntervalMinutes = 60;
    private PrefStore store;
    private Context context;
    /**
     * A Vector, whose methods are synchronized, since listeners can be added from any caller
     * thread while notification runs on the main thread.
     */
    private List<Listener> listeners;
    private Handler handler;
    /**
     * Set true when requestConfig starts a request and set false by CacheLoadListener when it
     * ends, whether it failed or succeeded.
     */
    private boolean loading;

    public interface Listener {
        void onComplete();
    }

    public static class Holder {

        /**
         * Created once, on the first use of Holder, because the JVM runs class initialization a
         * single time.
         */
        private static final ConfigManager INSTANCE = new ConfigManager();

        public static ConfigManager get() {
            return INSTANCE;
        }
    }

    private ConfigManager() {
    }

    private void postNotifyTask() {
        this.handler.post(new NotifyListenersTask(this));
    }

    /**
     * These static accessors give CacheLoadListener access to private state it needs after the
     * request returns.
     */
    public static void postNotify(ConfigManager manager) {
        manager.postNotifyTask();
    }

    public static PrefStore getStore(ConfigManager manager) {
        return manager.store;
    }

    public static Context getContext(ConfigManager manager) {
        return manager.context;
    }

    public static List<Listener> getListeners(ConfigManager manager) {
        return manager.listeners;
    }

    /**
     * Returns the value it was given, not the previous one.
     */
    public static boolean setLoading(ConfigManager manager, boolean loading) {
        manager.loading = loading;
        return loading;
    }

    /**
     * Collects the parameters: fixed entries, the caller's id, three stored values on API 29 and
     * later, a third-party device id only when a default-preference flag is set, and a unique id.
     * It then posts them to AppConfig.url, with ConfigParser reading the response and
     * CacheLoadListener handling the outcome.
     */
    private void requestConfig(String str) {
        this.loading = true;
        HashMap map = new HashMap();
        map.put(StringDecryptorB.decode(new byte[0], 82), StringDecoder2.decode(new byte[0], 17));
        map.put(StringDecoder2.decode(new byte[0], 229), str);
        map.put(StringDecoder2.decode(new byte[0], 244), StringDecoder2.decode(new byte[0], 81));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PrefStore prefStore = new PrefStore(this.context);
            // Values missing from the store are sent as empty strings rather than left out.
            map.put(StringDecoder2.decode(new byte[0], 92), prefStore.get(StringDecryptorB.decode(new byte[0], 63), ""));
            map.put(StringDecryptorB.decode(new byte[0], 92), prefStore.get(StringDecoder2.decode(new byte[0], 89), ""));
            map.put(StringDecoder2.decode(new byte[0], 189), prefStore.get(StringDecryptorB.decode(new byte[0], 80), ""));
        }
        // The flag defaults to false, so without it the entry is omitted entirely.
        if (PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean(StringDecryptorB.decode(new byte[0], 3), false)) {
            map.put(StringDecryptorB.decode(new byte[0], 191), AppConfig.encodeId(DeviceIds.getThirdId(this.context)));
        }
        map.put(StringDecryptorB.decode(new byte[0], 175), CookieSyncManager.init(this.context).getUniqueId());
        HttpRequest.post(AppConfig.url, map, new CacheLoadListener(this), new ConfigParser(this.context));
    }

    public static ConfigManager getInstance() {
        return Holder.get();
    }

    public String getString(String str, String str2) {
        return this.store.get(str, str2);
    }

    public void init(Context context) {
        // Keeps the application context so the long-lived singleton does not hold an Activity.
        this.context = context.getApplicationContext();
        this.store = new PrefStore(this.context);
        this.listeners = new Vector();
        // Bound to the main looper so notifications reach listeners on the UI thread whichever
        // thread called load.
        this.handler = new Handler(Looper.getMainLooper());
    }

    // Answers from the stored config when the id is already known or the last load is recent enough;
    // otherwise loads the config again.
    public void load(String str, Listener listener) {
        Logger.d(StringDecoder2.decode(new byte[0], 77), StringDecryptorB.decode(new byte[0], 253) + str);
        if (listener != null) {
            this.listeners.add(listener);
        }
        String storedIds = this.store.get(StringDecryptorB.decode(new byte[0], 124), "");
        boolean contains = false;
        // This is a substring match, so an empty or null id never counts, and an id contained in a
        // longer stored id does count.
        if (!TextUtils.isEmpty(str) && storedIds.contains(str)) {
            Logger.d(StringDecoder2.decode(new byte[0], 114), StringDecoder2.decode(new byte[0], 200));
            contains = true;
        }
        long lastLoadTime = DeviceStore.from(this.context).getLastLoadTime();
        try {
            // For example, a stored "30" gives 30 × 60000 = 1,800,000 ms. With lastLoadTime 0 that
            // sum is far below the current epoch time, so the time test fails. The int is widened
            // to long before multiplying, so large values do not overflow. A non-numeric value
            // throws here, is logged, and leaves the decision to the id check.
            long intervalMinutes = Integer.parseInt(this.store.get(StringDecoder2.decode(new byte[0], 65), String.valueOf(defaultIntervalMinutes)));
            long intervalMillis = intervalMinutes * intervalUnitMillis;
            Logger.d(StringDecryptorB.decode(new byte[0], 205), StringDecryptorB.decode(new byte[0], 182) + intervalMillis);
            Logger.d(StringDecryptorB.decode(new byte[0], 229), StringDecoder2.decode(new byte[0], 109) + lastLoadTime);
            Logger.d(StringDecryptorB.decode(new byte[0], 41), StringDecryptorB.decode(new byte[0], 207) + System.currentTimeMillis());
            if (intervalMillis + lastLoadTime > System.currentTimeMillis()) {
                contains = true;
            }
        } catch (Exception e) {
            Logger.e(StringDecoder2.decode(new byte[0], 148), StringDecryptorB.decode(new byte[0], 47) + e);
        }
        if (contains) {
            postNotifyTask();
        } else {
            // A nonzero load time means an earlier load succeeded, so listeners are notified from
            // the stored config now and the request refreshes it. On a first load they are
            // notified only when the request finishes.
            if (lastLoadTime != 0) {
                postNotifyTask();
            }
            requestConfig(str);
        }
    }
}
