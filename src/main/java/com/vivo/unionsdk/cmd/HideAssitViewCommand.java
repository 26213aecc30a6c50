package com.vivo.unionsdk.cmd;

public class HideAssitViewCommand extends BaseCommand {
    public HideAssitViewCommand() {
        super(CommandCodes.HIDE_ASSIST_VIEW);
    }

    public void setCommandParams(long delay, String src) {
        addParam("delay", String.valueOf(delay));
        addParam("src", src);
    }
}
