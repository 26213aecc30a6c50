package com.ex.gkbb.vivo.stub;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * Stand-in for the GDT ad plugin's servers (ad answers, report endpoint, monitoring config, ad
 * images, notice/ping/monitoring URLs): handlers on LocalServer under /gdt/ (LocalServer points the
 * plugin's URL settings at them). Ad answers nest under the empty name, as the plugin reads them with
 * its hidden (here empty) field names.
 */
public final class GdtServer {
    public static final String APP_ID = "1000";
    private static byte[] png;

    private GdtServer() {
    }

    public static synchronized void install() {
        LocalServer.route("/gdt/report", ex -> answer(ex, "{\"ret\":0}"));
        LocalServer.route("/gdt/track", ex -> answer(ex, ""));
        LocalServer.route("/gdt/ad", ex -> answer(ex, adAnswer(query(ex, "posid"))));
        LocalServer.route("/gdt/ams/config", ex -> answer(ex, "{\"companies\":[{\"name\":\"local\",\"id\":\"1\","
                + "\"domain\":\"127.0.0.1\",\"separator\":\"&\",\"equalizer\":\"=\",\"signature\":\"sign\",\"arguments\":["
                + "{\"key\":\"OS\",\"value\":\"os\",\"isRequired\":true},{\"key\":\"\",\"value\":\"ts\",\"isRequired\":true}]}]}"));
        LocalServer.route("/gdt/img", ex -> {
            LocalServer.body(ex);
            byte[] image = image();
            ex.sendResponseHeaders(ex.getRequestURI().getPath().contains("missing") ? 404 : 200, image.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(image);
            }
        });
    }

    /** One native ad for the placement; placement "empty" gets an answer without ads. */
    static String adAnswer(String posId) throws IOException {
        String base = LocalServer.BASE + "/gdt/";
        if ("empty".equals(posId)) {
            return "{\"\":{\"" + posId + "\":{\"\":[]}}}";
        }
        return "{\"\":{\"" + posId + "\":{\"\":[{\"imageUrl\":\"" + base + "img/" + posId + ".png\","
                + "\"loadNoticeUrl\":\"" + base + "track/win?price=__PRICE__\",\"exposureNoticeUrl\":\"" + base
                + "track/exposure?price=__PRICE__\",\"pingFlag\":1,\"pingUrl\":\"" + base + "track/ping\","
                + "\"monitorUrl\":\"" + base + "track/monitor?ad=" + posId + "\",\"logo\":\""
                + Base64.getEncoder().encodeToString(image()) + "\"}]}}}";
    }

    private static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getQuery();
        for (String part : q == null ? new String[0] : q.split("&")) {
            if (part.startsWith(name + "=")) {
                return part.substring(name.length() + 1);
            }
        }
        return "";
    }

    private static void answer(HttpExchange ex, String body) throws IOException {
        LocalServer.body(ex);
        LocalServer.reply(ex, 200, body);
    }

    private static synchronized byte[] image() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(32, 16, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 32; x++) {
                for (int y = 0; y < 16; y++) {
                    img.setRGB(x, y, 0x3366CC);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }
}
