package com.qq.e.comm.plugin.render.adapter;

/** What a render adapter answered. */
public class AdapterResult {
    private final int code;
    private final String message;

    public AdapterResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ":" + message;
    }
}
