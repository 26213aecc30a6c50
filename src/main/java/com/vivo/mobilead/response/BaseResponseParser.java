/*
 * Guards parsing: parse rejects a null response with RequestException 402123 and otherwise
 * delegates to the subclass's parseResponse, so subclasses called through parse only see non-null
 * input.
 */
package com.vivo.mobilead.response;

import com.vivo.mobilead.network.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

import ServiceLocator.strings.codec.internal.decoder.StringDecoder2;

public abstract class BaseResponseParser extends ResponseParser {

    public Object parse(JSONObject response) throws RequestException, JSONException {
        if (response == null) {
            throw new RequestException(402123, StringDecoder2.decode(new byte[]{}, 33));
        }
        return parseResponse(response);
    }

    public abstract Object parseResponse(JSONObject response) throws RequestException, JSONException;
}
