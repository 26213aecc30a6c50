package com.vivo.unionsdk.cmd;

public class ShowAssitViewCommand extends BaseCommand {
    public ShowAssitViewCommand() {
        super(CommandCodes.SHOW_ASSIST_VIEW);
    }

    public void setCommandParams(int x, int y, boolean fullScreen, String src) {
        addParam("x", String.valueOf(x));
        addParam("y", String.valueOf(y));
        addParam("fullScreen", String.valueOf(fullScreen));
        addParam("src", src);
    }
}
