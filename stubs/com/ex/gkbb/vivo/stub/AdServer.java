package com.ex.gkbb.vivo.stub;

import com.vivo.mobilead.antifraud.network.RequestFactory;
import com.vivo.mobilead.model.ApiConfig;

import java.util.Arrays;
import java.util.Base64;

/**
 * Stand-in for the ad SDK's servers on {@link LocalServer}: the ad-list, ad-config and report
 * endpoints, the material host (images, app packages) and the anti-fraud token server.
 * Registering points the SDK's URL settings ({@link ApiConfig}, {@link RequestFactory}) at it.
 */
public final class AdServer {
    /** An image material: a 1x1 PNG. */
    public static final String IMAGE = "/ad/material/icon.png";
    /** An app ad's package. */
    public static final String APK = "/ad/material/app.apk";
    public static final byte[] APK_BYTES = new byte[40960];
    /** The ad list's one ad: an app ad (package size in KB) with an image material. */
    public static final String APP_AD = "{\"requestId\":\"r1\",\"positionId\":\"1\",\"app\":{\"name\":\"App\","
            + "\"title\":\"App\",\"downloadUrl\":\"" + LocalServer.BASE + APK + "\",\"packageName\":\"com.example.app\","
            + "\"size\":" + APK_BYTES.length / 1024 + "},\"material\":{\"imageUrls\":[\"" + LocalServer.BASE + IMAGE + "\"]}}";

    private AdServer() {
    }

    /** Points the SDK's URL settings at LocalServer (without starting it). */
    public static void point() {
        ApiConfig.AD_REQUEST_URL = LocalServer.BASE + "/ad/list";
        ApiConfig.AD_CONFIG_URL = LocalServer.BASE + "/ad/config";
        ApiConfig.AD_REPORT_URL = LocalServer.BASE + "/ad/report";
        RequestFactory.SERVER_URL = LocalServer.BASE + "/antifraud/token";
    }

    /** Points the settings at LocalServer and answers there (this starts LocalServer). */
    public static void register() {
        point();
        LocalServer.route("/antifraud/token", ex -> {
            LocalServer.body(ex);
            LocalServer.reply(ex, 200, "{\"code\":1100,\"data\":{\"token\":\"t" + System.nanoTime() + "\"}}");
        });
        LocalServer.route("/ad/list", ex -> {
            LocalServer.body(ex);
            LocalServer.reply(ex, 200, "{\"code\":1,\"msg\":\"\",\"data\":[" + APP_AD + "]}");
        });
        LocalServer.route("/ad/report", ex -> {
            LocalServer.body(ex);
            LocalServer.reply(ex, 200, "");
        });
        LocalServer.route("/ad/config", ex -> {
            LocalServer.body(ex);
            LocalServer.reply(ex, 200, "{\"code\":1,\"msg\":\"\",\"data\":{}}");
        });
        LocalServer.route("/ad/material/", ex -> {
            LocalServer.body(ex);
            String path = ex.getRequestURI().getPath();
            byte[] bytes = IMAGE.equals(path) ? png() : APK.equals(path) ? APK_BYTES : null;
            if (bytes == null) {
                LocalServer.reply(ex, 404, "");
                return;
            }
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
        });
    }

    public static byte[] png() {
        return Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    }

    static {
        Arrays.fill(APK_BYTES, (byte) 7);
    }
}
