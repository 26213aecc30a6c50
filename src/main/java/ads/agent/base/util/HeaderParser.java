package ads.agent.base.util;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/** Reads the ad source's headers (a JSON object) into a map; anything else gives an empty map. */
public final class HeaderParser {

    public static HashMap<String, String> load(String text) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(text);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (Exception ignored) {
            // not headers
        }
        return map;
    }
}
