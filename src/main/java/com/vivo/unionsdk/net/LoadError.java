/*
 * Carries a numeric failure code from HttpRequestTask to a DataCallback; a message is set only for
 * code 0.
 */
package com.vivo.unionsdk.net;

import ServiceLocator.core.runtime.text.decoder.ENotify;

public class LoadError {
    /**
     * The constructor always overwrites the initial -1 with its argument.
     */
    private int code = -1;
    private boolean ready = false;
    private String message = null;

    public LoadError(int errorCode) {
        code = errorCode;
        // only request failures (code 0) carry a message
        if (errorCode == 0) {
            message = ENotify.decode(new byte[]{}, 166);
        }
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
