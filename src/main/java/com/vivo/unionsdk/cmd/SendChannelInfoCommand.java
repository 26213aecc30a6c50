package com.vivo.unionsdk.cmd;

public class SendChannelInfoCommand extends BaseCommand {
    public SendChannelInfoCommand() {
        super(CommandCodes.SEND_CHANNEL_INFO);
    }

    public void setParams(String channel) {
        addParam("channel", channel);
    }
}
