/*
 * Forwards the host activity's lifecycle callbacks to a LifecycleRegistry, so the activity can act
 * as a LifecycleOwner through getLifecycle, and also to ActivityHooks for setup, fullscreen,
 * restore, intent and result handling. On resume and on a new intent, handleDeeplink gathers the
 * intent's extras and URI query parameters into a string map and stores it in the DeeplinkManager
 * singleton. showAdIfAllowed reads that singleton's hide-ad flag before starting startup ads. Each
 * method must be called from the activity callback of the same name, starting with onCreate, so
 * the registry receives events in a valid order.
 */
package app.core.lifecycle;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Set;

import app.common.base.text.codec.StringCipher;
import app.common.base.text.codec.StringDecoder;
import app.core.ad.display.StartupAds;
import ad.sdk.bridge.ActivityHooks;
import ad.sdk.bridge.EventReporter;
import app.ads.overlay.banner.splash.SplashConfig;
import app.core.platform.util.log.Logger;

public class LifecycleDelegate {

    /**
     * Observers registered on this registry only see events that the on* methods below pass to it.
     */
    public LifecycleRegistry registry;

    public LifecycleDelegate(LifecycleOwner owner) {
        registry = new LifecycleRegistry(owner);
    }

    /**
     * Lifecycle has no restart event, so the registry is left alone here and the following onStart
     * call moves it to started.
     */
    public void onRestart() {
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger.log(StringCipher.decode(new byte[]{}, 99), StringCipher.decode(new byte[]{}, 63));
    }

    public void onNewIntent(Activity activity, Intent intent) {
        ActivityHooks.handleIntent(activity, intent);
        Logger.log(StringCipher.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 133) + intent);
        // The new intent is parsed directly because activity.getIntent(), which onResume reads,
        // keeps returning the launch intent unless setIntent is called.
        handleDeeplink(intent);
    }

    // Collects intent extras and query parameters as deeplink params when the target component matches.
    public final void handleDeeplink(Intent intent) {
        if (intent == null) {
            return;
        }
        ComponentName componentName = intent.getComponent();
        if (componentName == null) {
            return;
        }
        // This is a substring match, so a class name such as MainActivityAlias also passes when
        // the main name is MainActivity.
        if (!componentName.getClassName().contains(ActivityHooks.getMainActivityName())) {
            return;
        }
        Bundle bundle = intent.getExtras();
        // Returning here means URI query parameters are never read when the intent has no extras.
        if (bundle == null) {
            return;
        }
        HashMap<String, String> extraMap = new HashMap<>();
        for (String key : bundle.keySet()) {
            Logger.log(StringDecoder.decode(new byte[]{}, 133),
                    StringDecoder.decode(new byte[]{}, 249) + key
                            + StringDecoder.decode(new byte[]{}, 14) + bundle.get(key));
            Object values = bundle.get(key);
            // Keys whose value is null are left out of the map.
            if (values != null) {
                if (values instanceof String) {
                    extraMap.put(key, bundle.getString(key));
                } else if (values instanceof Long) {
                    extraMap.put(key, String.valueOf(bundle.getLong(key)));
                } else if (values instanceof Integer) {
                    extraMap.put(key, String.valueOf(bundle.getInt(key)));
                } else if (values instanceof Boolean) {
                    extraMap.put(key, String.valueOf(bundle.getBoolean(key)));
                } else {
                    // Types without a branch go through String.valueOf, so a Double extra of 1.5
                    // becomes "1.5".
                    extraMap.put(key, String.valueOf(bundle.get(key)));
                }
            }
        }

        // Query parameters go in after the extras, so extra id=5 together with ?id=7 leaves id as
        // "7".
        Uri data = intent.getData();
        if (data != null) {
            Set<String> queries = data.getQueryParameterNames();
            for (String query : queries) {
                // For a repeated name such as ?a=1&a=2, getQueryParameter returns the first value,
                // "1".
                String value = data.getQueryParameter(query);
                extraMap.put(query, value);
                Logger.log(StringCipher.decode(new byte[]{}, 248),
                        StringDecoder.decode(new byte[]{}, 232)
                                + query
                                + StringCipher.decode(new byte[]{}, 239) + value);
            }
        }

        // An empty map leaves any previously stored params untouched.
        if (extraMap.size() > 0) {
            DeeplinkManager.getInstance().setDeeplinkParams(extraMap);
        }
    }

    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        ActivityHooks.applyFullscreen(activity);
        Logger.log(StringCipher.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 223));
        // This runs on every resume, so the same launch parameters are stored again each time.
        handleDeeplink(activity.getIntent());
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        ActivityHooks.restore(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode,
                                 Intent data) {
        ActivityHooks.handleResult(activity, requestCode, resultCode, data);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        ActivityHooks.setup(activity);
        EventReporter.reportLevel(4);
        SplashConfig.getInstance().applyWindowMode(activity);
    }

    public void showAdIfAllowed(boolean hasInterface) {
        int hideAdFlag = DeeplinkManager.getInstance().getHideAdFlag();
        // Ads start only when hasInterface is true and the flag is anything other than 1, for
        // example 0.
        if (hasInterface && hideAdFlag != 1) {
            StartupAds.getInstance().start();
        }
    }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

}
