package com.vivo.mobilead.util;

/** An OAID source that found no OAID. */
public class OaidException extends Exception {
    public OaidException(String message) {
        super(message);
    }
}
