package com.ex.gkbb.vivo.stub;

import org.json.JSONException;
import org.json.JSONObject;

import app.lib.text.codec.strings.TextDecoder;

/**
 * Stand-in for the update server: answers the update check with the update info (the dialog level
 * under RemoteConfig's own hidden key, the APK's url, the install mode and the forced flag).
 */
public final class UpdateServer {
    public static volatile int level = 2;
    public static volatile int mode = 0;
    public static volatile boolean forced = false;

    private UpdateServer() {
    }

    /** Serves /update. */
    public static void start() {
        LocalServer.route("/update", exchange -> {
            LocalServer.body(exchange);
            JSONObject info = new JSONObject();
            try {
                info.put(TextDecoder.decode(new byte[]{}, 26), String.valueOf(level));
                info.put("url", LocalServer.BASE + "/update/app.apk").put("mode", mode).put("forced", forced);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            LocalServer.reply(exchange, 200, info.toString());
        });
    }
}
