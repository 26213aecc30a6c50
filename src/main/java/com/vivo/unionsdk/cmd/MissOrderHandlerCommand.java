package com.vivo.unionsdk.cmd;

public class MissOrderHandlerCommand extends BaseCommand {
    public MissOrderHandlerCommand() {
        super(CommandCodes.MISS_ORDER_HANDLER);
    }
}
