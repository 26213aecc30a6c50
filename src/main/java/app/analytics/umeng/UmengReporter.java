package app.analytics.umeng;

import android.content.Context;

import com.uc.crashsdk.export.CrashApi;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import app.crash.callback.CrashCallbackReporter;

/** The app's UMeng set-up and parameter helpers, shared by the UMeng plugins and the crash client. */
public final class UmengReporter {
    public static final String EVENT_CRASH_LOG = "crash_log";
    private static Context context;

    private UmengReporter() {}

    /** Initialises UMeng (app key and channel from the manifest) and the crash SDK with the app's client. */
    public static synchronized void init(Context ctx) {
        if (context != null) {
            return;
        }
        context = ctx.getApplicationContext();
        UMConfigure.init(context, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMGameAgent.init(context);
        CrashApi.createInstanceEx(context, new CrashCallbackReporter());
    }

    /** The event's parameters as UMeng takes them (a copy; none gives an empty map). */
    public static HashMap<String, Object> buildBaseParams(HashMap<String, String> params) {
        HashMap<String, Object> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        return map;
    }

    /** Keeps the values UMeng takes (text and numbers) and turns the others into text. */
    public static HashMap<String, Object> convertParams(HashMap<String, Object> params) {
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            Object value = e.getValue();
            map.put(e.getKey(), value instanceof Number || value instanceof String ? value : String.valueOf(value));
        }
        return map;
    }

    /** Reports that the crash SDK made a log of this type. */
    public static void reportLog(String logType) {
        MobclickAgent.onEvent(context, EVENT_CRASH_LOG, logType);
    }
}
