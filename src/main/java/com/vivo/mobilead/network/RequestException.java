package com.vivo.mobilead.network;

/** A failed request: the SDK's error code and message. */
public class RequestException extends Exception {
    private final int errorCode;

    public RequestException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return getMessage();
    }
}
