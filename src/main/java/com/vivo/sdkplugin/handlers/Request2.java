package com.vivo.sdkplugin.handlers;

/** A request going through the {@link Handler2} chain; {@link #complete} passes it to the next step. */
public interface Request2 {
    void complete();
}
