package com.vivo.unionsdk.cmd;

import android.content.Context;

/** A command the store's service app sends to the game; {@link CommandServer} runs it. */
public abstract class Callback extends BaseCommand {
    protected Callback(int commandCode) {
        super(commandCode);
    }

    /** Runs the command; {@code fromServer} is true when it came from the service app. */
    public abstract void doExec(Context context, boolean fromServer);
}
