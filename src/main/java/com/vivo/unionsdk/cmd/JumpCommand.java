package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/** Asks the service app to open one of its pages (login, pay, exit, ...) over the game's activity. */
public class JumpCommand extends BaseCommand {
    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        super(CommandCodes.JUMP);
        addParam("jumpType", String.valueOf(jumpType));
        if (activity != null) {
            addParam("activity", activity.getClass().getName());
        }
        addParams(params);
    }
}
