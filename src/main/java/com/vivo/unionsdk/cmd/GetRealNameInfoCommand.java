package com.vivo.unionsdk.cmd;

public class GetRealNameInfoCommand extends BaseCommand {
    public GetRealNameInfoCommand() {
        super(CommandCodes.GET_REAL_NAME_INFO);
    }
}
