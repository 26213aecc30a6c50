/*
 * A wrapper around a map of attribute strings in which any attribute that is absent reads as an
 * empty string, never null. The name and the type are both derived from that lookup.
 */
package app.ads.overlay.banner.splash;

import java.util.HashMap;

import app.core.util.text.codec.StringDecoder2;

public class ElementEntry {
    public final HashMap<String, String> attributes;

    public ElementEntry(HashMap<String, String> attributeMap) {
        this.attributes = attributeMap;
    }

    public String getAttribute(String name) {
        String value = this.attributes.get(name);
        return value == null ? "" : value;
    }

    public String getName() {
        return getAttribute(StringDecoder2.decode(new byte[]{}, 255));
    }

    /**
     * The type is 3 only when the decoded marker appears after the first character of the name. A
     * match at index 0, or no match at all, gives 0, so an empty name gives 0.
     */
    public int getType() {
        return getName().indexOf(StringDecoder2.decode(new byte[]{}, 190)) > 0 ? 3 : 0;
    }
}
