package com.vivo.sdkplugin;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.utils.Logger;

/** The anti-addiction notice a store page asks for: the message shown to the player. */
public class AntiAddictionManager {
    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    public void doAntiAddiction(Context context, String message, boolean longNotice) {
        Logger.info("AntiAddiction", message);
        Toast.makeText(context, message, longNotice ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
