package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataResult;

/** The server's check of the channel code: result code, channel and whether it passed. */
public class ChannelResult extends DataResult {
    private String channel;
    private boolean success;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
