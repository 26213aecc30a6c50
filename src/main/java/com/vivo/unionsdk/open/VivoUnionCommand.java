package com.vivo.unionsdk.open;

import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandCodes;

/** A command named by the game, passed through to the service app. */
public class VivoUnionCommand extends BaseCommand {
    public VivoUnionCommand() {
        super(CommandCodes.UNION_COMMAND);
    }

    public void setCommandParams(String name, String params) {
        addParam("name", name);
        addParam("params", params);
    }
}
