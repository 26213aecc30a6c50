/*
 * Routes analytics events through one lazily created shared instance. recordEvent logs every
 * event; for one specific event name with non-null properties it bumps two counters persisted in
 * MMKVStore and may pass the event to the listener. setEventList and setListener must be called
 * first for anything to be forwarded, and both ignore null input so earlier values stay.
 */
package app.stats.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.protect.runtime.strings.decode.StringDecoder;
import app.protect.runtime.strings.decode.StringDecoder2;
import app.stats.base.util.common.Logger;
import app.config.asset.MMKVStore;

public class EventRouter {
    public static EventRouter instance;
    public ArrayList<String> eventList;
    public EventCallbacks.EventListener eventListener;

    public static EventRouter getInstance() {
        if (instance == null) {
            instance = new EventRouter();
        }
        return instance;
    }

    public void recordEvent(String eventName, HashMap<String, String> customProperties) {
        String message = StringDecoder.decode(new byte[]{}, 23) + eventName
                + StringDecoder2.decode(new byte[]{}, 51) + customProperties;
        Logger.log(StringDecoder.decode(new byte[]{}, 61), message);
        // Only this single event name triggers counting and forwarding; any other name is only
        // logged.
        if (StringDecoder2.decode(new byte[]{}, 218).equals(eventName) && customProperties != null) {
            incrementCounter(customProperties);
            countEvent(customProperties);
            // only events in the configured list are forwarded to the listener
            ArrayList<String> list = eventList;
            // Because this sits inside the name check above, the list only matters when it
            // contains that one event name.
            if (list != null && list.contains(eventName)) {
                EventCallbacks.EventListener listener = eventListener;
                if (listener != null) {
                    listener.onEvent(eventName, customProperties);
                }
            }
        }
    }

    /**
     * Counts the event per id only when the class-name property is non-empty and differs from one
     * excluded value; the count defaults to 0, so the first event for an id stores 1.
     */
    public final void countEvent(HashMap<String, String> customProperties) {
        String message = StringDecoder.decode(new byte[]{}, 230) + customProperties;
        Logger.log(StringDecoder2.decode(new byte[]{}, 83), message);
        String eventId = customProperties.get(StringDecoder2.decode(new byte[]{}, 156));
        String className = customProperties.get(StringDecoder.decode(new byte[]{}, 136));
        if (!TextUtils.isEmpty(className) && !StringDecoder.decode(new byte[]{}, 171).equals(className)) {
            int count = MMKVStore.getInt(StringDecoder2.decode(new byte[]{}, 22) + eventId, 0);
            MMKVStore.putInt(StringDecoder.decode(new byte[]{}, 160) + eventId, count + 1);
        }
    }

    /**
     * A null or empty list is ignored and the previous one is kept; the caller's list is stored by
     * reference, so later edits to it change the filtering.
     */
    public void setEventList(ArrayList<String> eventList) {
        String message = StringDecoder2.decode(new byte[]{}, 6) + eventList;
        Logger.log(StringDecoder.decode(new byte[]{}, 77), message);
        if (eventList != null && eventList.size() > 0) {
            this.eventList = eventList;
        }
    }

    /**
     * Unlike countEvent this counts every call with no property check; a missing id becomes the
     * text null in the key.
     */
    public final void incrementCounter(HashMap<String, String> customProperties) {
        String message = StringDecoder.decode(new byte[]{}, 25) + customProperties;
        Logger.log(StringDecoder2.decode(new byte[]{}, 241), message);
        String eventId = customProperties.get(StringDecoder2.decode(new byte[]{}, 177));
        int count = MMKVStore.getInt(StringDecoder.decode(new byte[]{}, 244) + eventId, 0);
        MMKVStore.putInt(StringDecoder.decode(new byte[]{}, 146) + eventId, count + 1);
    }

    /**
     * A null argument is ignored, so this cannot clear a listener once set.
     */
    public void setListener(EventCallbacks.EventListener eventListener) {
        String message = StringDecoder.decode(new byte[]{}, 187) + eventListener;
        Logger.log(StringDecoder.decode(new byte[]{}, 121), message);
        if (eventListener != null) {
            this.eventListener = eventListener;
        }
    }
}
