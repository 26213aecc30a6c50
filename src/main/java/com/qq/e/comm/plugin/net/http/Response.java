package com.qq.e.comm.plugin.net.http;

/** The answer to a request. */
public class Response {
    private final int statusCode;

    public Response(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
