package com.ex.gkbb.vivo.stub;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.util.Arrays;

import app.lib.text.codec.strings.TextDecoder;

/**
 * Stand-in for the update server: answers the update check with the update info (the dialog level
 * under RemoteConfig's own hidden key, the APK's url, the install mode and the forced flag), level 0
 * ("no update") when the version sent is not older than its latest; serves the APK's bytes (a
 * stand-in file, not an installable APK), from the Range start with 206 when asked for a range.
 */
public final class UpdateServer {
    /** The latest version code (-Dupdate.version=N for the start command; the installed app is 1). */
    public static volatile int latest = Integer.getInteger("update.version", 2);
    public static volatile int level = 2;
    public static volatile int mode = 0;
    public static volatile boolean forced = false;
    static final byte[] APK = new byte[8192];

    static {
        Arrays.fill(APK, (byte) 'A');
    }

    private UpdateServer() {
    }

    /** Serves /update and /update/app.apk. */
    public static void start() {
        LocalServer.route("/update", exchange -> {
            LocalServer.body(exchange);
            int version = 0;
            for (String param : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                if (param.startsWith("version=")) version = Integer.parseInt(param.substring(8));
            }
            JSONObject info = new JSONObject();
            try {
                info.put(TextDecoder.decode(new byte[]{}, 26), String.valueOf(version < latest ? level : 0));
                info.put("url", LocalServer.BASE + "/update/app.apk").put("mode", mode).put("forced", forced);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            LocalServer.reply(exchange, 200, info.toString());
        });
        LocalServer.route("/update/app.apk", exchange -> {
            LocalServer.body(exchange);
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            if (from >= APK.length) {
                LocalServer.reply(exchange, 416, "");
                return;
            }
            if (range != null) {
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (APK.length - 1) + "/" + APK.length);
            }
            exchange.sendResponseHeaders(range == null ? 200 : 206, APK.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(APK, from, APK.length - from);
            }
        });
    }
}
