package com.vivo.unionsdk.cmd;

public class ClientLoginCommand extends BaseCommand {
    public ClientLoginCommand() {
        super(CommandCodes.CLIENT_LOGIN);
    }

    public void setCommandParams(String appId, boolean fromClient) {
        addParam("appId", appId);
        addParam("fromClient", String.valueOf(fromClient));
    }
}
