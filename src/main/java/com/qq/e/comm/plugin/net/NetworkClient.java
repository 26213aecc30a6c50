package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.Request;

/** Sends requests in the background. */
public interface NetworkClient {
    enum Priority { High, Low }

    void submit(Request request, Priority priority, NetworkCallback callback);
}
