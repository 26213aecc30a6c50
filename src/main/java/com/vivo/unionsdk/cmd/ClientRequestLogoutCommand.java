package com.vivo.unionsdk.cmd;

public class ClientRequestLogoutCommand extends BaseCommand {
    public ClientRequestLogoutCommand() {
        super(CommandCodes.CLIENT_LOGOUT);
    }

    public void setCommandParams(int type) {
        addParam("type", String.valueOf(type));
    }
}
