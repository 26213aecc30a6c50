package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.content.Intent;

import com.vivo.unionsdk.ui.PanelActivity;

import org.json.JSONObject;

import java.util.Iterator;

/** The service app asks for one of the SDK's pages (exit, notice): it opens in {@link PanelActivity} with the command's parameters. */
public class ShowPageCallback extends Callback {
    public ShowPageCallback() {
        super(CommandCodes.SHOW_PAGE);
    }

    @Override
    public void doExec(Context context, boolean fromServer) {
        Intent intent = new Intent(context, PanelActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            JSONObject params = new JSONObject(getJsonArg());
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                intent.putExtra(key, params.getString(key));
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        intent.putExtra(PanelActivity.EXTRA_PAGE, getParam("page"));
        context.startActivity(intent);
    }
}
