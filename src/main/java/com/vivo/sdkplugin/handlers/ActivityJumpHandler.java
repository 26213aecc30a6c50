/*
 * Asks the AuthenticManager singleton whether the client supports a named ability. If it does, the
 * request completes. Otherwise the user is sent to a client activity, with a URL and parameter map
 * built the same way AccountCallback builds them for code -500. Neither branch reports an error.
 */
package com.vivo.sdkplugin.handlers;

import android.app.Activity;

import com.vivo.sdkplugin.PluginSession;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.pay2.AuthenticManager;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;

import protect.runtime.core.strings.decode.StringDecoder2;
import protect.runtime.core.strings.decode.StringDecryptorB;

public class ActivityJumpHandler implements Handler2 {
    /**
     * Builds a map with 1002 under one key and a fixed string under another. The same map serves
     * as the URL query and as the extras passed to jumpToClientActivity.
     */
    private void jumpToClient(Request2 request){
        PluginSession session = (PluginSession)request;
        Activity activity = session.getActivity();
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptorB.cacheMap(new byte[]{}, 141), String.valueOf(1002));
        params.put(StringDecoder2.dbHelper(new byte[]{}, 188), StringDecryptorB.cacheMap(new byte[]{}, 174));
        JumpUtils.jumpToClientActivity(activity, UrlUtils.buildUrl(StringDecoder2.dbHelper(new byte[]{}, 109), params),
                activity.getPackageName(), params);
    }

    @Override
    public void handle(Request2 request) {
        Logger.info(StringDecoder2.dbHelper(new byte[]{}, 57),StringDecryptorB.cacheMap(new byte[]{}, 203));

        // The single answer from checkApkAbility2 picks the branch; nothing retries the check.
        boolean isAccept = AuthenticManager.getInstance().checkApkAbility2(StringDecryptorB.cacheMap(new byte[]{}, 16));

        if (isAccept) {
            Logger.info(StringDecoder2.dbHelper(new byte[]{-10,-125,-9,-97,-6,-108,-32,-119,-22,-60,-110,-9,-123,-10,-97,-16,-98,-41,-71,-51,-88,-38,-71,-36,-84,-40,-73,-59}, 183), StringDecoder2.dbHelper(new byte[]{}, 222));
            // Only this branch completes the request. After the jump the request is left open in
            // this code.
            request.complete();
        } else {
            Logger.info(StringDecoder2.dbHelper(new byte[]{114,7,115,27,126,16,100,13,110,64,22,115,1,114,27,116,26,83,61,73,44,94,61,88,40,92,51,65}, 51), StringDecryptorB.cacheMap(new byte[]{}, 183));
            jumpToClient(request);
        }
    }
}
