package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;
import com.qq.e.comm.plugin.util.ThreadPools;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Sends requests with HttpURLConnection: high priority on the cached pool, low on the single-thread one. */
public class NetworkClientImpl implements NetworkClient {
    private static final NetworkClientImpl INSTANCE = new NetworkClientImpl();

    public static NetworkClientImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void submit(final Request request, Priority priority, final NetworkCallback callback) {
        (priority == Priority.High ? ThreadPools.cachedExecutor : ThreadPools.singleExecutor).execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod(request.getMethod().name());
                    for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                    if (request.getBody() != null) {
                        conn.setDoOutput(true);
                        OutputStream os = conn.getOutputStream();
                        try {
                            os.write(request.getBody());
                        } finally {
                            os.close();
                        }
                    }
                    final int status = conn.getResponseCode();
                    if (callback != null) {
                        callback.onResponse(request, new Response(status));
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onException(e);
                    }
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }
}
