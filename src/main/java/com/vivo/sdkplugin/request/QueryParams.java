package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandCodes;

import java.util.Map;

/** Asks the service app whether the signed-in account may play the game; the answer comes back as command 50202. */
public class QueryParams extends BaseCommand {
    public QueryParams() {
        super(CommandCodes.QUERY_ACCOUNT);
    }

    public void setParams(Map<String, String> params) {
        addParams(params);
    }
}
