/*
 * Reads ad styling from JSON: a per-scene color from a JSON array config held in the SM string
 * store, and the fields of a floating zone from an ad's JSON. getAdColor starts from a default
 * color and lets matching config entries override it. parseFloatingZone fills a DpaFloatingZone
 * and rejects it when title or description is empty; hasFloatingZone applies the same two-field
 * check to a zone an ad already carries. The methods share no state.
 */
package com.qq.e.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.model.DpaFloatingZone;

import org.json.JSONArray;
import org.json.JSONObject;

import ServiceLocator.internal.strings.codec.decoder.StringDecoder2;
import ServiceLocator.internal.strings.codec.decoder.StringDecryptorB;

public class AdStyleParser {
    public static int getAdColor(BaseAdInfo adInfo) {
        // This default is returned when adInfo is null, when the config fails to parse, or when no
        // entry has a non-empty value for the scene key.
        int color = Color.parseColor(StringDecoder2.dbHelper(new byte[]{}, 252));
        if (adInfo != null) {
            String config = GDTADManager.getInstance().getSM().getString(
                    StringDecryptorB.cacheMap(new byte[]{}, 153));
            Logger.log(StringDecoder2.dbHelper(new byte[]{}, 32),
                    StringDecoder2.dbHelper(new byte[]{}, 177) + config);
            // An empty stored value falls back to a built-in config string, so the parse below
            // always gets input.
            if (TextUtils.isEmpty(config)) {
                config = StringDecoder2.dbHelper(new byte[]{},
                        148);
            }
            // Ad type 25 uses one fixed scene key instead of the ad's own scene key.
            String scenes = adInfo.getAdType() == 25 ? StringDecryptorB.cacheMap(new byte[]{}, 222)
                    : adInfo.getSceneKey();

            try {
                JSONArray ja = new JSONArray(config);
                // Every entry is scanned without breaking, so when several entries hold the scene
                // key the last non-empty one wins; e.g. [{k:"#FF0000"},{k:"#00FF00"}] yields
                // green.
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    String colorHex = jo.optString(scenes);
                    if (!TextUtils.isEmpty(colorHex)) {
                        color = Color.parseColor(colorHex);
                    }
                }
            } catch (Exception e) {
                // A malformed array or an invalid color string ends the scan here, but a color set
                // by an earlier entry is kept and returned.
                e.printStackTrace();
            }
        }
        return color;
    }

    /**
     * Returns null when title or description is empty, so callers must null-check; json itself
     * must be non-null because optString is called on it directly.
     */
    public static DpaFloatingZone parseFloatingZone(JSONObject json) {
        DpaFloatingZone dpaFloatingZone = new DpaFloatingZone();
        dpaFloatingZone.title = json.optString(StringDecoder2.dbHelper(new byte[]{}, 191));
        dpaFloatingZone.description = json.optString(StringDecryptorB.cacheMap(new byte[]{}, 180));
        if (TextUtils.isEmpty(dpaFloatingZone.title) || TextUtils.isEmpty(dpaFloatingZone.description)) {
            return null;
        }
        JSONArray array = json.optJSONArray(StringDecoder2.dbHelper(new byte[]{}, 48));
        // When the array is absent or empty, labels is not assigned; entries that are not strings
        // are stored in their text form by optString.
        if (array != null && array.length() > 0) {
            dpaFloatingZone.labels = new String[array.length()];
            for (int i = 0, len = array.length(); i < len; i++) {
                dpaFloatingZone.labels[i] = array.optString(i);
            }
        }
        dpaFloatingZone.iconUrl = json.optString(StringDecryptorB.cacheMap(new byte[]{}, 225));
        dpaFloatingZone.targetUrl = json.optString(StringDecryptorB.cacheMap(new byte[]{}, 54));
        dpaFloatingZone.buttonText = json.optString(StringDecoder2.dbHelper(new byte[]{}, 143));
        // An empty button text is replaced by one of two fixed texts, chosen by whether
        // AppInfoParser.isAppAd treats this JSON as an app ad.
        if (TextUtils.isEmpty(dpaFloatingZone.buttonText)) {
            dpaFloatingZone.buttonText = AppInfoParser.isAppAd(json) ? StringDecryptorB
                    .cacheMap(new byte[]{}, 165) : StringDecoder2
                    .dbHelper(new byte[]{}, 122);
        }
        Logger.log(StringDecoder2.dbHelper(new byte[]{}, 206),
                StringDecryptorB.cacheMap(new byte[]{}, 32) + dpaFloatingZone.toString());
        return dpaFloatingZone;
    }

    /**
     * Repeats the title and description check of parseFloatingZone, so any zone that parser
     * returned counts as present.
     */
    public static boolean hasFloatingZone(BaseAdInfo baseAdInfo) {
        return baseAdInfo != null
                && baseAdInfo.getDpaFloatingZone() != null
                && !TextUtils.isEmpty(baseAdInfo.getDpaFloatingZone().title)
                && !TextUtils.isEmpty(baseAdInfo.getDpaFloatingZone().description);
    }
}
