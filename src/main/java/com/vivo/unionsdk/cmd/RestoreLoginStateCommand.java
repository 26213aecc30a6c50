package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.data.CallbackParams;

public class RestoreLoginStateCommand extends BaseCommand {
    public RestoreLoginStateCommand() {
        super(CommandCodes.RESTORE_LOGIN_STATE);
    }

    public void setCommandPrams(CallbackParams params) {
        addParams(params.toMap());
    }

    public void addParentParam(CallbackParams parent) {
        addParam("parentId", parent.getId());
    }
}
