/*
 * Parses a response into an OrderData by reading code, status, type and message from a nested JSON
 * object through JsonUtils.
 */
package com.vivo.sdkplugin.parse;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonUtils;

import org.json.JSONObject;

import obfuscation.runtime.runtime.strings.strings.StringDecoder2;
import obfuscation.runtime.runtime.strings.strings.StringDecryptorB;

public class OrderDataParser extends DataParser {



    @Override
    public DataResult parseData(JSONObject jsonObject) {

        // A new OrderData is returned even when the nested object is absent, so callers always get
        // a non-null result whose fields keep their initial values.
        com.vivo.sdkplugin.model.OrderData dataResult = new com.vivo.sdkplugin.model.OrderData();
        JSONObject data = JsonUtils.getJSONObject(jsonObject, StringDecryptorB.cacheMap(new byte[]{}, 59));
        // This method declares no JSONException, so these JsonUtils lookups cannot throw that
        // checked exception, unlike the JSONObject getters used in QueryResultParser.
        if (data != null) {
            dataResult.setCode(JsonUtils.getString(data, StringDecryptorB.cacheMap(new byte[]{}, 75)));
            dataResult.setStatus(JsonUtils.getInt(data, StringDecoder2.dbHelper(new byte[]{}, 172)));
            dataResult.setType(JsonUtils.getString(data, StringDecoder2.dbHelper(new byte[]{}, 237)));
            dataResult.setType(JsonUtils.getInt(data, StringDecryptorB.cacheMap(new byte[]{}, 63)));
            dataResult.setCode(JsonUtils.getInt(data, StringDecoder2.dbHelper(new byte[]{}, 17)));
            dataResult.setStatus(JsonUtils.getString(data, StringDecryptorB.cacheMap(new byte[]{}, 133)));
            dataResult.setMessage(JsonUtils.getString(data, StringDecoder2.dbHelper(new byte[]{}, 9)));
        }

        return dataResult;

    }
}
