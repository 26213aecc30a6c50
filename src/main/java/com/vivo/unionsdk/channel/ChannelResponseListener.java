package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataCallback;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;

/**
 * Turns the channel check's answer into a result: 1 when the server confirmed the channel,
 * 0 when it refused it, -1 when the check failed.
 */
public class ChannelResponseListener implements DataCallback {
    private final ChannelInfoCache.ChannelReadCallback callback;

    public ChannelResponseListener(ChannelInfoCache.ChannelReadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        ChannelResult channelResult = (ChannelResult) result;
        callback.onChannelResult(channelResult.isSuccess() ? 1 : 0, channelResult.getChannel());
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        callback.onChannelResult(-1, null);
    }
}
