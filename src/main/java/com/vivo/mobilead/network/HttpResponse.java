package com.vivo.mobilead.network;

import java.io.InputStream;
import java.util.Map;

/** A 200 answer: its body stream and its headers (one value each). */
public class HttpResponse {
    public final InputStream inputStream;
    public final Map<String, String> headers;

    public HttpResponse(InputStream inputStream, Map<String, String> headers) {
        this.inputStream = inputStream;
        this.headers = headers;
    }
}
