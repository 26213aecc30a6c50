package com.vivo.unionsdk.cmd;

/** Asks the service app for the game's orders paid but not delivered. */
public class QueryOrderCommand extends BaseCommand {
    public QueryOrderCommand() {
        super(CommandCodes.QUERY_ORDER);
    }
}
