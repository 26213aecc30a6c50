package com.vivo.sdkplugin.command;

import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandCodes;

import java.util.Map;

/** Asks the service app for the order that buys the game; the answer comes back as command 50203. */
public class PayCommand extends BaseCommand {
    public PayCommand() {
        super(CommandCodes.PAY_PARAMS);
    }

    public void setPayParams(Map params) {
        addParams(params);
    }
}
