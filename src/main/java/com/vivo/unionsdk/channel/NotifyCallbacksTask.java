/*
 * Main-thread task that delivers a channel string to every ChannelInfoCache listener and then
 * empties the listener list, so each registration is answered once.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;

import ServiceLocator.runtime.support.strings.codec.StringDecoder;

public class NotifyCallbacksTask implements Runnable {
    private final ChannelInfoCache cache;
    private final String channelCode;

    public NotifyCallbacksTask(ChannelInfoCache cache, String channelCode) {
        this.cache = cache;
        this.channelCode = channelCode;
    }

    @Override
    public void run() {
        String str = this.channelCode;
        // Listeners never receive null from the passed value: null becomes an empty string, as
        // when requestChannel had no channel to verify.
        if (str == null) {
            str = "";
        }

        // A verified cache (state 1) overrides the passed value with its stored channel.
        if (ChannelInfoCache.getState(this.cache) == 1) {
            str = ChannelInfoCache.getChannel(this.cache);
        }

        for(int i = 0; i < ChannelInfoCache.getCallbacks(this.cache).size(); ++i) {
            ((ChannelInfoCallback) ChannelInfoCache.getCallbacks(this.cache).get(i))
                    .onReadResult(str);
        }

        // Clearing the list means later postings skip these listeners, because postToCallbacks
        // returns early on an empty list.
        ChannelInfoCache.getCallbacks(this.cache).clear();
        Logger.debug(StringDecoder.decode(new byte[0], 39),
                StringDecoder.decode(new byte[0], 222) + str);
    }
}
