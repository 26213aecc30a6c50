/*
 * Callback for the report sent by OrderManager.reportCompleteOrders. Success and failure each only
 * write a debug log, so the response is not read, and a failed report is not retried here.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataCallback;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.Logger;

import obfuscation.runtime.runtime.strings.strings.StringDecoder2;
import obfuscation.runtime.runtime.strings.strings.StringDecryptorB;

public class ReportCallback implements DataCallback {

    public final OrderManager manager;

    public ReportCallback(OrderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDataLoadSucceeded(final DataResult dataResult) {
        Logger.d(StringDecryptorB.cacheMap(new byte[]{}, 126), StringDecoder2.dbHelper(new byte[]{}, 215));
    }

    @Override
    public void onDataLoadFailed(LoadError loadError) {
        Logger.d(StringDecoder2.dbHelper(new byte[]{}, 169), StringDecryptorB.cacheMap(new byte[]{}, 232));
    }
}
