package app.sdk.ad.data;

import java.util.HashMap;

import ads.agent.base.core.AdSlot;

/**
 * An ad material the game asked to show with the app's own overlay views: its ids and its attributes
 * (the game's settings of the slot: "apiType", "openType", "pageId", "actionId", ...); its status goes to the slot.
 */
public class OverlayMaterial {
    public final AdSlot slot;
    private final HashMap<String, String> attrs;

    public OverlayMaterial(AdSlot slot) {
        this.slot = slot;
        this.attrs = slot.config;
    }

    public int getId() {
        return slot.getId();
    }

    public int getSlotId() {
        return slot.getSlotId();
    }

    public String getType() {
        return slot.getConfig("apiType");
    }

    public String getOpenType() {
        return slot.getConfig("openType");
    }

    public String getPageId() {
        return slot.getConfig("pageId");
    }

    public String getActionId() {
        return slot.getConfig("actionId");
    }

    public String getAttr(String key) {
        return attrs.get(key);
    }

    public void setAttr(String key, String value) {
        attrs.put(key, value);
    }

    /** Tells the game why the material was not shown. */
    public void setStatus(String code, String msg) {
        slot.onFail(code, msg);
    }

    /** Takes the attributes the game sent again. */
    public void update(OverlayMaterial other) {
        if (other != this) {
            attrs.putAll(other.attrs);
        }
    }
}
