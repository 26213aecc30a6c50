/*
 * Collects an event's id, type, data and source through setters and turns them into a JSON object
 * in toJson, whose keys come from decoder calls.
 */
package com.vivo.mobilead.data;

import com.vivo.mobilead.util.LogUtil;

import org.json.JSONObject;

import ServiceLocator.runtime.support.strings.decoder.StringDecoder;
import ServiceLocator.runtime.support.strings.decoder.StringDecoder2;

public class EventReport {

    private String eventId;
    private String eventType;

    /**
     * Data and source default to empty strings, while id and type stay null until set.
     */
    private String eventData = "";

    private String eventSource = "";

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            // With Android's JSONObject, putting a null value removes the key, so an unset id or
            // type is left out of the object rather than written as null.
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 255), eventId);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 127), eventType);
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 1), eventData);
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 124), eventSource);
            return jsonObject;
        } catch (Exception e) {
            // Any failure is logged and null is returned, so callers must check the result before
            // use.
            LogUtil.error(StringDecoder2.decode(new byte[]{}, 122), StringDecoder2.decode(new byte[]{}, 162) + e);
        }
        return null;
    }
}
