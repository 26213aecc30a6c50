package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.plugin.PayHandler;

/** The link to the store's service app as the SDK's tasks see it. */
public interface IAccountManager {
    PayHandler getPayHandler();

    int getState();

    boolean isSelfCheck();
}
