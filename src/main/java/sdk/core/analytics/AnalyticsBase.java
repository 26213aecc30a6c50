package sdk.core.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the analytics plugins that {@link AnalyticsManager} loads by class name: each plugin
 * overrides what its SDK offers; the rest does nothing.
 */
public abstract class AnalyticsBase {

    public abstract boolean init(Context context);

    public void applicationAttachBaseContext(Application application) {
    }

    public void applicationOnCreate(Application application) {
    }

    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String value);

    public abstract void event(Context context, String eventId, HashMap<String, String> params);

    public void eventValue(Context context, String eventId, HashMap<String, String> params, int value) {
    }

    public void trackEvent(Context context, String eventId, HashMap<String, String> params) {
    }

    public abstract void pay(double money, double coin, int payType);

    public abstract void pay(double money, String item, int amount, double price, int payType);

    public void bonus(double coin, int trigger) {
    }

    public void bonus(String item, int amount, double price, int trigger) {
    }

    public void buy(String item, int amount, double price) {
    }

    public void use(String item, int amount, double price) {
    }

    public void startLevel(String level) {
    }

    public void failLevel(String level, String reason) {
    }

    public void finishLevel(String level, String reason) {
    }

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public void onPageStart(String page) {
    }

    public void onPageEnd(String page) {
    }

    public void profileSignIn(String userId) {
    }

    public void profileSignIn(String provider, String userId) {
    }

    public void profileSignOff() {
    }

    public void setDebugMode(boolean debug) {
    }

    public void setFirstLaunchEvent(Context context, List<String> events) {
    }

    public void setOpenGLContext(GL10 gl) {
    }

    public void setPlayerLevel(int level) {
    }
}
