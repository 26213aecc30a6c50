package com.ex.gkbb.vivo.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.http.client.core.AnalyticsHub;
import app.net.api.client.upload.EventUploader;
import app.pay.order.OrderPayManager;
import app.ui.dialog.update.UpdateChecker;

/**
 * Stand-in for the servers that the program talks to (ad server, store account and pay server,
 * report and update endpoints), which these machines can't reach: one small HTTP server on
 * 127.0.0.1 that each area's stand-in handler answers from what it is sent.
 * The port is the setting {@code local.server.port} (default 18080). Starting it points the program's
 * server settings (empty in the program: no server) at it.
 */
public final class LocalServer {
    public static final int PORT = Integer.getInteger("local.server.port", 18080);
    public static final String BASE = "http://127.0.0.1:" + PORT;
    /** Every request received, as "METHOD path?query body", for the start command and tests to read. */
    public static final List<String> REQUESTS = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    private LocalServer() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        EventUploader.url = BASE + "/report";
        UpdateChecker.url = BASE + "/update";
        AnalyticsHub.url = BASE + "/hub/track";
        OrderPayManager.orderUrl = BASE + "/billing/order";
        AdServer.point();
        com.vivo.unionsdk.AppConfig.setHost(BASE + "/union");
        com.qq.e.comm.plugin.report.ReportManager.url = BASE + "/gdt/report";
        com.tencent.ams.a.a.c.ConfigManager.configUrl = BASE + "/gdt/ams/config";
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException("local server can't listen on " + PORT, e);
        }
        server.start();
    }

    /** Answers requests under the path with the handler, replacing any earlier one. */
    public static synchronized void route(String path, HttpHandler handler) {
        start();
        try {
            server.removeContext(path);
        } catch (IllegalArgumentException ignored) {
            // no handler yet
        }
        server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } finally {
                exchange.close();
            }
        });
    }

    /** Reads the request body and records the request. */
    public static String body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(out);
        }
        String body = out.toString(StandardCharsets.UTF_8);
        REQUESTS.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
        return body;
    }

    public static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
