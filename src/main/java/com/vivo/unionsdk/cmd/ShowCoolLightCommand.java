package com.vivo.unionsdk.cmd;

public class ShowCoolLightCommand extends BaseCommand {
    public ShowCoolLightCommand() {
        super(CommandCodes.SHOW_COOL_LIGHT);
    }

    public void setLevel(int level) {
        addParam("level", String.valueOf(level));
    }
}
