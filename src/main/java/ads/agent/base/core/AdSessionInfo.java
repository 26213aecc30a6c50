/*
 * Value holder for an ad session: four fields are set at construction, four more (url, format,
 * host, mode) later through update, and toJson serialises all eight. Until update runs, mode stays
 * 0 and the other three are null.
 */
package ads.agent.base.core;

import org.json.JSONException;
import org.json.JSONObject;

import ads.common.util.base.codec.StringDecoder;
import ads.common.util.base.codec.StringDecoder2;

public class AdSessionInfo {

    public int mode;
    public String name;
    public String version;
    public String port;
    public String timeout;

    public String url;
    public String format;
    public String host;

    public AdSessionInfo(String name, String version, String port, String timeout) {
        this.name = name;
        this.version = version;
        this.port = port;
        this.timeout = timeout;
    }

    /**
     * org.json drops a key when it is put with a null value, so fields that are still null are
     * left out of the output.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder2.decode(new byte[] {}, 88), mode);
            json.put(StringDecoder.decode(new byte[] {}, 212), url);
            json.put(StringDecoder2.decode(new byte[] {}, 56), format);
            json.put(StringDecoder2.decode(new byte[] {}, 75), host);
            json.put(StringDecoder.decode(new byte[] {}, 122), name);
            json.put(StringDecoder.decode(new byte[] {}, 254), version);
            json.put(StringDecoder.decode(new byte[] {}, 82), port);
            json.put(StringDecoder.decode(new byte[] {}, 74), timeout);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return json.toString();
    }

    public String getVersion() {
        return version;
    }

    /**
     * Overwrites all four fields, including with nulls, which toJson then omits.
     */
    public void update(String url, String format, String host, int mode) {
        this.url = url;
        this.format = format;
        this.host = host;
        this.mode = mode;
    }

}
