package com.vivo.unionsdk.cmd;

/** Tells the service app which orders the game delivered. */
public class SendCompleteOrderCommand extends BaseCommand {
    public SendCompleteOrderCommand() {
        super(CommandCodes.COMPLETE_ORDER);
    }

    public void setParams(String orders) {
        addParam("orders", orders);
    }
}
