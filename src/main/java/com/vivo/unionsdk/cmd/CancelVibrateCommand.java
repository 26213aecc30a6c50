package com.vivo.unionsdk.cmd;

public class CancelVibrateCommand extends BaseCommand {
    public CancelVibrateCommand() {
        super(CommandCodes.CANCEL_VIBRATE);
    }
}
