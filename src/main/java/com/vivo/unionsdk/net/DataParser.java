package com.vivo.unionsdk.net;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns a server's JSON answer into a {@link DataResult}. */
public abstract class DataParser {
    public abstract DataResult parseData(JSONObject json) throws JSONException;

    /** True when the answer's result code need not be checked. */
    public boolean ignorResultCodeCheck() {
        return false;
    }
}
