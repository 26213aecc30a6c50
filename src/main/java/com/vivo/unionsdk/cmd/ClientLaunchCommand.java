package com.vivo.unionsdk.cmd;

public class ClientLaunchCommand extends BaseCommand {
    public ClientLaunchCommand() {
        super(CommandCodes.CLIENT_LAUNCH);
    }

    public void setParams(String channel, String token) {
        addParam("channel", channel);
        addParam("token", token);
    }
}
