/*
 * Network callback for the order query: both outcomes only write a debug log. Any orders in the
 * response are handled by QueryResultParser, so nothing here reads the DataResult or the
 * LoadError.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataCallback;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.Logger;

import obfuscation.runtime.runtime.strings.strings.StringDecoder2;
import obfuscation.runtime.runtime.strings.strings.StringDecryptorB;

public class QueryCallback implements DataCallback {
    public final OrderManager manager;

    public QueryCallback(OrderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        Logger.d(StringDecryptorB.cacheMap(new byte[]{}, 203), StringDecoder2.dbHelper(new byte[]{}, 8));
    }


    @Override
    public void onDataLoadSucceeded(final DataResult response) {

        Logger.d(StringDecoder2.dbHelper(new byte[]{}, 206), StringDecoder2.dbHelper(new byte[]{}, 120));

    }
}
