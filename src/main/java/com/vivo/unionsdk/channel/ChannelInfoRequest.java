/*
 * Sends the package name and a channel code to the server for checking, parses the JSON reply with
 * ChannelInfoParser, and routes it to the given ChannelReadCallback through
 * ChannelResponseListener.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.HttpRequest;

import java.util.HashMap;

import ServiceLocator.runtime.support.strings.codec.StringDecoder;
import ServiceLocator.runtime.support.strings.codec.StringDecoder2;

public class ChannelInfoRequest {

    /**
     * Returns once the request has been sent. ChannelInfoCache passes a ChannelCheckListener here,
     * which receives the outcome later through the response listener.
     */
    public static void sendChannelRequest(String packageName, String sdkChannel,
                                          ChannelInfoCache.ChannelReadCallback callback) {

        HashMap<String, String> params = new HashMap<String, String>();

        params.put(StringDecoder.decode(new byte[0], 14), sdkChannel);
        params.put(StringDecoder2.decode(new byte[0], 235), packageName);

        ChannelResponseListener listener =
                new ChannelResponseListener(callback);

        DataParser parser = new ChannelInfoParser();

        HttpRequest.send(StringDecoder.decode(new byte[0], 205),
                params, listener, parser);
    }
}
