package app.config.asset;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ad.sdk.bridge.AdTracker;

/** Small stored values kept by (file, key) as text, plus JSON and config-list reading. */
public final class JsonUtil {

    private static SharedPreferences prefs(String name) {
        return AdTracker.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void put(String name, String key, String value) {
        prefs(name).edit().putString(key, value).commit();
    }

    public static int getInt(String name, String key, int defValue) {
        try {
            return Integer.parseInt(prefs(name).getString(key, String.valueOf(defValue)));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** The text stored under key (the message kept for an update url). */
    public static String format(String name, String key, String defValue) {
        return prefs(name).getString(key, defValue);
    }

    /** The file path stored under key (the downloaded file of an url). */
    public static String resolvePath(String name, String key, String defValue) {
        return prefs(name).getString(key, defValue);
    }

    /** The config texts (XML) of the asset list named by name. */
    public static List<String> readValue(Context context, String name) {
        return EncryptedAssetLoader.loadAssetList(context, name);
    }

    public static HashMap<String, Object> parseMap(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, object.get(key));
        }
        return map;
    }
}
