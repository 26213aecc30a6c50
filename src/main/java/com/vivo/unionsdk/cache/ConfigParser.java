/*
 * Turns the server's JSON response into a flat string map for CacheLoadListener to save. The
 * config arrives as JSON text inside a string field of a nested object, so it is parsed a second
 * time, and each top-level entry is copied.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ServiceLocator.runtime.support.text.codec.StringDecoder2;
import ServiceLocator.runtime.support.text.codec.StringDecryptorB;

public class ConfigParser extends DataParser {
    public ConfigParser(Context context) {
    }

    @Override // com.vivo.unionsdk.net.DataParser
    public DataResult parseData(JSONObject jSONObject) throws JSONException {
        // Throws JSONException if the wrapper object or field is missing or the inner text is not
        // a JSON object.
        JSONObject jSONObject2 = new JSONObject(jSONObject.getJSONObject(StringDecryptorB.decode(new byte[0], 202)).getString(StringDecoder2.decode(new byte[0], 168)));
        Map hashMap = new HashMap();
        Iterator<String> it = jSONObject2.keys();
        while (it.hasNext()) {
            String next = it.next();
            // Android's getString coerces non-string values, turning 30 into "30", which matches
            // the string reads ConfigManager makes.
            hashMap.put(next, jSONObject2.getString(next));
        }
        DataResult dataResult = new DataResult();
        dataResult.setData(hashMap);
        return dataResult;
    }
}
