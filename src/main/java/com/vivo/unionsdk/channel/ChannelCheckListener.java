/*
 * Receives the server's verdict on a channel code, records it in the shared ChannelInfoCache
 * state, and then notifies the cache's waiting callbacks with the channel.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.vivo.unionsdk.DeviceStore;
import com.vivo.unionsdk.report.PayReporter;

import ServiceLocator.runtime.support.strings.codec.StringDecoder2;

public class ChannelCheckListener implements ChannelInfoCache.ChannelReadCallback {
    private final ChannelInfoCache cache;

    public ChannelCheckListener(ChannelInfoCache cache) {
        this.cache = cache;
    }

    @Override
    public void onChannelResult(int result, String channel) {
        // Result 0 sets state 2. Result 1 sets state 1 and also persists state 1 in DeviceStore.
        // Any other code sets state 0 and sends a report carrying that code; for example, result 5
        // sends extras {"5"}.
        switch (result) {
            case 0:
                ChannelInfoCache.setState(this.cache, 2);
                break;
            case 1:
                ChannelInfoCache.setState(this.cache, 1);
                DeviceStore.getInstance(ChannelInfoCache.getContext(this.cache)).setChannelState(1);
                break;
            default:
                ChannelInfoCache.setState(this.cache, 0);
                Context context = ChannelInfoCache.getContext(this.cache);
                String[] extras = new String[] { String.valueOf(result) };
                PayReporter.reportWithExtras(context,
                        StringDecoder2.decode(new byte[0], 135),
                        extras);
                break;
        }
        // Runs after every branch, so callbacks are notified whatever the result. The state must
        // be set first because NotifyCallbacksTask reads it.
        ChannelInfoCache.notifyCallbacks(this.cache, channel);
    }
}
