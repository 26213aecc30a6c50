package com.vivo.mobilead.unified.base.error;

/** Public error codes. */
public class ErrorCodes {
    /** A player error as the public video error code (402xx). */
    public static int toVideoErrorCode(int playerCode) {
        return 40200 + Math.abs(playerCode) % 100;
    }
}
