package com.qq.e.comm.plugin.net;

/** A network failure with its code. */
public class NetException extends Exception {
    private final int errorCode;

    public NetException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
