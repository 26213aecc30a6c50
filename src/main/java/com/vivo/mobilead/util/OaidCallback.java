package com.vivo.mobilead.util;

/** The answer of an OAID source. */
public interface OaidCallback {
    void onOaidResult(String oaid);

    void onOaidError(Exception exception);
}
