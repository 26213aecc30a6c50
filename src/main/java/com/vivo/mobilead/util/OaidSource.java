package com.vivo.mobilead.util;

/** A way of reading the device's OAID. */
public interface OaidSource {
    boolean isAvailable();

    void requestOaid(OaidCallback callback);
}
