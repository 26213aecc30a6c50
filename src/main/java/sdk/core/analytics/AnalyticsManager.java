package sdk.core.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.stats.core.AnalyticsDispatcher;

import app.events.dispatch.EventNameListener;
import app.net.api.client.payload.ReportManager;
import app.stats.core.EventRouter;
import sdk.core.base.base.lib.ModuleDispatcher;

/**
 * The analytics manager: loads the plugins named in the asset {@link #PLUGIN_LIST} (one class
 * name a line) at application create, and fans the game's events, payments and the activity
 * lifecycle out to them; event names also go to the handlers given to {@link #forwardEvent}. It
 * also starts the app's own report pipeline ({@link ReportManager}) and gives it the lifecycle,
 * and takes the events that the app's other parts hand to {@link AnalyticsDispatcher}.
 */
public class AnalyticsManager implements ModuleDispatcher.Module {
    public static final String PLUGIN_LIST = "analytics_plugins";
    private static final String TAG = "AnalyticsManager";
    private static AnalyticsManager instance;
    private final List<AnalyticsBase> plugins = new CopyOnWriteArrayList<>();
    private final List<EventNameListener> handlers = new CopyOnWriteArrayList<>();
    private Context context;

    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context base) {
        loadPlugins(base);
        for (AnalyticsBase plugin : plugins) {
            plugin.applicationAttachBaseContext(application);
        }
    }

    @Override
    public synchronized void applicationOnCreate(Application application) {
        context = application;
        loadPlugins(application);
        for (AnalyticsBase plugin : plugins) {
            plugin.applicationOnCreate(application);
        }
        ReportManager.getInstance().initApplication(application);
    }

    private synchronized void loadPlugins(Context ctx) {
        if (plugins.isEmpty()) {
            AnalyticsDispatcher.getInstance().addListener((c, name, params) -> event(name, toStrings(params)));
            for (String name : readPluginNames(ctx)) {
                try {
                    plugins.add((AnalyticsBase) Class.forName(name).newInstance());
                } catch (Exception e) {
                    Log.w(TAG, "plugin " + name + " not loaded: " + e);
                }
            }
        }
    }

    @Override
    public void init(Context ctx) {
        context = ctx.getApplicationContext();
        for (AnalyticsBase plugin : plugins) {
            plugin.init(context);
        }
        ReportManager.getInstance().init(context);
    }

    public void forwardEvent(EventNameListener handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void event(String eventId, String value) {
        for (AnalyticsBase plugin : plugins) {
            plugin.event(context, eventId, value);
        }
        forward(eventId);
    }

    public void event(String eventId, HashMap<String, String> params) {
        HashMap<String, String> map = params != null ? params : new HashMap<>();
        for (AnalyticsBase plugin : plugins) {
            plugin.event(context, eventId, map);
        }
        EventRouter.getInstance().recordEvent(eventId, map);
        forward(eventId);
    }

    public void pay(double money, double coin, int payType) {
        for (AnalyticsBase plugin : plugins) {
            plugin.pay(money, coin, payType);
        }
    }

    public void pay(double money, String item, int amount, double price, int payType) {
        for (AnalyticsBase plugin : plugins) {
            plugin.pay(money, item, amount, price, payType);
        }
    }

    @Override
    public void activityOnCreate(Activity activity) {
        for (AnalyticsBase plugin : plugins) {
            plugin.onCreate(activity);
        }
    }

    @Override
    public void activityOnResume(Activity activity) {
        for (AnalyticsBase plugin : plugins) {
            plugin.onResume(activity);
        }
        ReportManager.getInstance().onActivityResumed(activity);
    }

    @Override
    public void activityOnPause(Activity activity) {
        for (AnalyticsBase plugin : plugins) {
            plugin.onPause(activity);
        }
        ReportManager.getInstance().onActivityPaused(activity);
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsBase plugin : plugins) {
            plugin.onDestroy(activity);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsBase plugin : plugins) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    private static HashMap<String, String> toStrings(HashMap<String, ?> params) {
        HashMap<String, String> map = new HashMap<>();
        for (String key : params.keySet()) {
            map.put(key, String.valueOf(params.get(key)));
        }
        return map;
    }

    private void forward(String eventId) {
        for (EventNameListener handler : handlers) {
            handler.onEvent(eventId);
        }
    }

    private static List<String> readPluginNames(Context context) {
        List<String> names = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(PLUGIN_LIST)))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.trim().isEmpty()) {
                    names.add(line.trim());
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "no plugin list: " + e);
        }
        return names;
    }
}
