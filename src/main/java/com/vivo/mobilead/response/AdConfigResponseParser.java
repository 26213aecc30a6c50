/*
 * Turns an ad-configuration server response into an AdConfig. The integer status field decides the
 * path: 1 hands the data object to AdConfigManager.parseConfig and returns its result, while any
 * other value becomes a RequestException with code and message mapped through ErrorMessages. The
 * raw response, the status and the error text are all logged before branching.
 */
package com.vivo.mobilead.response;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.error.ErrorMessages;
import com.vivo.mobilead.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import ServiceLocator.strings.codec.internal.decoder.StringDecoder;
import ServiceLocator.strings.codec.internal.decoder.StringDecoder2;

public class AdConfigResponseParser extends BaseResponseParser {

    @Override
    public Object parseResponse(JSONObject response) throws RequestException, JSONException {
        // A null response returns null here, though calls through BaseResponseParser.parse never
        // get this far because parse throws first.
        if (response != null) {
            LogUtil.log(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 101) + response);
            int code = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 26), response);
            String error = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 208), response);

            LogUtil.log(StringDecoder.decode(new byte[]{}, 245), StringDecoder2.decode(new byte[]{},
                    243) + code
                    + StringDecoder2.decode(new byte[]{},
                    231) + error);
            if (code == 1) {
                JSONObject data = JsonParserUtil.getObject(StringDecoder2.decode(new byte[]{}, 171), response);
                // A missing data object is only logged; parseConfig is still called with null.
                if (data == null) {
                    LogUtil.log(StringDecoder2.decode(new byte[]{},
                            204),
                            StringDecoder2.decode(new byte[]{},
                                    153));
                } else {
                    LogUtil.log(StringDecoder2.decode(new byte[]{},
                            185),
                            StringDecoder2.decode(new byte[]{},
                                    186));
                }
                AdConfig adConfig = AdConfigManager.getInstance().parseConfig(data);
                return adConfig;
            } else {
                // Maps the server status to a network error code and pairs it with a description
                // built from the status and the server's error text.
                throw new RequestException(ErrorMessages.toNetCode(code), ErrorMessages.getDescriptionOr(code, error));
            }
        }
        return null;
    }
}
