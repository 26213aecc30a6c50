package com.vivo.unionsdk.pay2;

/** Told when the saved login cookies have been restored. */
public interface CookieSyncListener {
    void finish();
}
