/*
 * Pulls the order array out of the query response and passes its JSON text to
 * OrderManager.processOrderJson, which parses it again into OrderResultInfo items.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obfuscation.runtime.runtime.strings.strings.StringDecoder2;

public class QueryResultParser extends DataParser {

    public final OrderManager manager;

    public QueryResultParser(OrderManager manager) {
        this.manager = manager;
    }

    @Override
    public DataResult parseData(JSONObject jsonObject) throws JSONException {

        JSONArray orders = jsonObject.getJSONArray(StringDecoder2.dbHelper(new byte[]{}, 129));
        if (orders == null) {
            Logger.e(StringDecoder2.dbHelper(new byte[]{}, 214), StringDecoder2.dbHelper(new byte[]{}, 182));
            return null;
        }

        // Both paths return null, so the callback gets no parsed result; the orders reach the app
        // only through the manager's handler.
        manager.processOrderJson(orders.toString());

        return null;
    }
}
