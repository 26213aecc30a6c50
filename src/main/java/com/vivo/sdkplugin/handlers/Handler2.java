package com.vivo.sdkplugin.handlers;

/** One step of the verification chain: it completes the request or ends it. */
public interface Handler2 {
    void handle(Request2 request);
}
