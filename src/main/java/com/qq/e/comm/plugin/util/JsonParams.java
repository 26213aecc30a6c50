/*
 * Wraps a JSONObject with construction that accepts null and put methods that can be chained. Each
 * put skips an empty key and, depending on the overload, a null or empty value. Every constructor
 * leaves the wrapped object non-null, so getJson and toString never see null, and JSON errors are
 * printed rather than thrown.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ServiceLocator.runtime.strings.codec.decoder.StringDecoder2;

public class JsonParams {
    private JSONObject json;

    public JsonParams() {
        this.json = new JSONObject();
    }

    /**
     * Null, blank, or a string whose lowercase form equals a decoded constant all yield an empty
     * object; otherwise the text is parsed, and a parse failure also falls back to an empty
     * object.
     */
    public JsonParams(String jsonString) {
        JSONObject jSONObject = null;
        try {
            if (jsonString != null && (!jsonString.trim().isEmpty())) {
                if (!jsonString.toLowerCase().equals(StringDecoder2.decode(new byte[0],18))) {
                    jSONObject = new JSONObject(jsonString);
                }
            }
            if (jSONObject == null) {
                jSONObject = new JSONObject();
            }
            this.json = jSONObject;
        } catch (JSONException e) {
            e.printStackTrace();
            this.json = new JSONObject();
        }
    }

    public JsonParams(JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The given object is kept by reference, so later puts through this wrapper also change
        // the caller's object.
        this.json = jSONObject;
    }

    public JsonParams put(String key, int value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonParams put(String key, long value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * A null value is skipped, so optional fields can be chained without checks; the int and long
     * overloads need no such check because primitives cannot be null.
     */
    public JsonParams put(String key, Object value) {
        try {
            if (!(TextUtils.isEmpty(key) || value == null)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonParams put(String key, String value) {
        try {
            // Unlike the Object overload, this one also skips an empty string value.
            if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Returns the live object, so changes made through it show up in later puts and toString
     * calls.
     */
    public JSONObject getJson() {
        return this.json;
    }

    @Override
    public String toString() {
        return this.json.toString();
    }
}
