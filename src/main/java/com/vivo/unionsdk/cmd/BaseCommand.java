package com.vivo.unionsdk.cmd;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A command between the game and the store's service app: a numeric code (its key) and string
 * parameters, carried as a JSON object.
 */
public abstract class BaseCommand {
    private final int commandCode;
    private final Map<String, String> params = new HashMap<>();

    protected BaseCommand(int commandCode) {
        this.commandCode = commandCode;
    }

    public String getCommandKey() {
        return String.valueOf(commandCode);
    }

    public void addParam(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public void addParams(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                addParam(entry.getKey(), entry.getValue());
            }
        }
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    /** Fills the parameters from a command's JSON argument. */
    public void readJsonArg(String json) {
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("command " + commandCode + ": bad argument " + json, e);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + commandCode + getJsonArg();
    }
}
