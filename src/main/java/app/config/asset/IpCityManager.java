/*
 * Requests a JSON document over HTTP and stores its city, region and country fields in MMKVStore.
 * fetchCity sends the request only while a stored string is empty; its callback parses the body
 * and writes the three fields under separate keys. getCachedCity and getCachedIp only read stored
 * strings and return an empty string when none is saved.
 */
package app.config.asset;

import android.text.TextUtils;

import org.json.JSONObject;

import app.http.client.core.wrapper.HttpApi;
import app.http.client.core.wrapper.HttpClientManager;
import app.http.client.core.wrapper.MessageFrame;
import app.text.cipher.core.strings.StringDecoder;
import app.text.cipher.core.strings.StringResolver;

public class IpCityManager {

    public static String tag = "NetIpCityUtils";
    public static IpCityManager instance;

    /**
     * Created on first call with no locking.
     */
    public static IpCityManager getInstance() {
        if (instance == null) instance = new IpCityManager();
        return instance;
    }

    public String getCachedCity() {
        return MMKVStore.getString(StringResolver.decrypt(new byte[]{}, 238), "");
    }

    public void fetchCity() {
        // This stored value alone decides whether a request is sent; once it is non-empty,
        // fetchCity does nothing.
        String cachedCity = MMKVStore.getString(StringDecoder.decrypt(new byte[]{}, 37), "");
        // Only ask the service while nothing is stored yet
        if (TextUtils.isEmpty(cachedCity)) {
            // Passes null as the second argument and a further decoded string as the last, after
            // the callback.
            HttpClientManager.getInstance().enqueueGet(
                    StringDecoder.decrypt(new byte[]{}, 84),
                    null,
                    new HttpApi.ResponseCallback() {
                @Override
                public void onResult(MessageFrame messageFrame) {
                    String data = messageFrame.getBody();
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject json = new JSONObject(data);
                            // optString returns an empty string for a missing field, so empty
                            // values can be stored.
                            String city = json.optString(StringDecoder.decrypt(new byte[]{}, 183));
                            String region = json.optString(StringResolver.decrypt(new byte[]{}, 196));
                            String country = json.optString(StringResolver.decrypt(new byte[]{}, 97));
                            // These writes run only when the body parses as a JSON object; a parse
                            // failure jumps to the catch and stores nothing.
                            MMKVStore.putString(StringDecoder.decrypt(new byte[]{}, 217), region);
                            MMKVStore.putString(StringDecoder.decrypt(new byte[]{}, 226), city);
                            MMKVStore.putString(StringDecoder.decrypt(new byte[]{}, 171), country);

                            Logger.info(tag, StringDecoder.decrypt(new byte[]{}, 76) + region
                                    + StringDecoder.decrypt(new byte[]{}, 78) + city
                                    + StringResolver.decrypt(new byte[]{}, 154) + country);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Logger.info(tag, StringDecoder.decrypt(new byte[]{}, 103) + ex.getMessage());
                        }
                    } else {
                        // An empty body is logged as an error and nothing is stored.
                        Logger.error(tag, StringDecoder.decrypt(new byte[]{}, 162));
                    }
                }
            }, StringDecoder.decrypt(new byte[]{}, 35));
        }
    }

    public String getCachedIp() {
        return MMKVStore.getString(StringResolver.decrypt(new byte[]{}, 231), "");
    }
}
