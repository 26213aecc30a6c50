package com.qq.e.comm.plugin.error;

/** An SDK error with its code. */
public class SdkException extends Exception {
    private final int errorCode;

    public SdkException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
