/*
 * Puts the session's app id, app key, open id and token into a QueryParams map and sends it
 * through the SdkManager singleton. An AccountCallback receives the outcome later.
 * ParamValidationHandler checks these same four values for emptiness.
 */
package com.vivo.sdkplugin.handlers;

import com.vivo.sdkplugin.PluginSession;
import com.vivo.sdkplugin.request.QueryParams;
import com.vivo.unionsdk.pay2.SdkManager;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import protect.runtime.core.strings.decode.StringDecoder2;
import protect.runtime.core.strings.decode.StringDecryptorB;

public class AccountHandler implements Handler2 {
    @Override
    public void handle(Request2 request) {
        Logger.info(StringDecoder2.dbHelper(new byte[]{}, 250),StringDecryptorB.cacheMap(new byte[]{}, 108));
        // The request must be a PluginSession; any other Request2 type fails this cast with a
        // ClassCastException.
        PluginSession session = (PluginSession)request;
        // Reading the package name goes through the activity, so a null activity throws here.
        String packageName = session.getActivity().getPackageName();
        QueryParams params = new QueryParams();
        HashMap<String, String > map = new HashMap<>();
        map.put(StringDecryptorB.cacheMap(new byte[]{}, 115), session.getAppId());
        map.put(StringDecryptorB.cacheMap(new byte[]{}, 208), session.getAppKey());
        map.put(StringDecryptorB.cacheMap(new byte[]{}, 27), session.getOpenId());
        map.put(StringDecoder2.dbHelper(new byte[]{}, 20), session.getToken());
        params.setParams(map);

        // handle returns without calling request.complete(); AccountCallback completes or fails
        // the session once the result code comes back.
        SdkManager.getInstance().sendCommandWithListener(params, new AccountCallback(this, session), packageName);
    }
}
