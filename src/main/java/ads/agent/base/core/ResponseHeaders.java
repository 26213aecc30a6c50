/*
 * Parses a raw header string through HeaderParser and keeps the resulting map only when it
 * contains one required key. Lookups go through getValue, which returns "" when nothing is parsed
 * or the key is absent.
 */
package ads.agent.base.core;

import java.util.HashMap;

import ads.agent.base.util.HeaderParser;
import ads.common.util.base.codec.StringDecoder;
import ads.common.util.base.codec.StringDecoder2;

public class ResponseHeaders {

    public HashMap<String, String> headers = null;

    public String getPrimaryValue() {
        return getValue(StringDecoder2.decode(new byte[] {}, 60));
    }

    public String getValue(String key) {
        String value = headers != null ? headers.get(key) : null;
        return null == value ? "" : value;
    }

    /**
     * A failed parse leaves any earlier accepted map in place instead of clearing it.
     */
    public boolean tryParse(String headers) {
        HashMap<String, String> hs = HeaderParser.load(headers);
        if (hs.containsKey(StringDecoder2.decode(new byte[] {}, 135))) {
            this.headers = hs;
            return true;
        }
        return false;
    }

    public String getSecondaryValue() {
        return getValue(StringDecoder.decode(new byte[] {}, 254));
    }
}
