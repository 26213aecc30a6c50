package com.vivo.unionsdk.cmd;

public class QueryVibrateStatusCommand extends BaseCommand {
    public QueryVibrateStatusCommand() {
        super(CommandCodes.QUERY_VIBRATE_STATUS);
    }
}
