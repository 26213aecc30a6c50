/*
 * Turns the JSON response from the channel check into a ChannelResult holding an int code, the
 * channel string and a success flag, for ChannelInfoRequest's HTTP call.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonUtils;

import org.json.JSONObject;

import ServiceLocator.runtime.support.strings.codec.StringDecoder;
import ServiceLocator.runtime.support.strings.codec.StringDecoder2;

public final class ChannelInfoParser extends DataParser {

    @Override
    public DataResult parseData(JSONObject response) {

        // A new result is built for each response, so parsed values are never shared between
        // requests.
        ChannelResult result = new ChannelResult();

        result.setCode(JsonUtils.getInt(response,
                StringDecoder2.decode(new byte[0], 121)));
        result.setChannel(JsonUtils.getString(response,
                StringDecoder.decode(new byte[0], 211)));
        result.setSuccess(JsonUtils.getBoolean(response,
                StringDecoder.decode(new byte[0], 30)).booleanValue());

        return result;
    }
}
