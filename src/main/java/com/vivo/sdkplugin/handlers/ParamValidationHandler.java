/*
 * Checks the session's fields in a fixed order (app id, activity, callback, app key, open id,
 * token) and stops at the first missing one. If every check passes, the request completes. On a
 * failure it logs a prefixed message and reports code 100 to AuthenticManager, not to the
 * session's callback.
 */
package com.vivo.sdkplugin.handlers;

import android.text.TextUtils;

import com.vivo.sdkplugin.PluginSession;
import com.vivo.unionsdk.pay2.AuthenticManager;
import com.vivo.unionsdk.utils.Logger;

import protect.runtime.core.strings.decode.StringDecoder2;
import protect.runtime.core.strings.decode.StringDecryptorB;

public class ParamValidationHandler implements Handler2 {
    @Override
    public void handle(Request2 request) {
        Logger.info(StringDecoder2.dbHelper(new byte[]{}, 254),StringDecryptorB.cacheMap(new byte[]{}, 124));
        PluginSession session = (PluginSession)request;
        // Stays empty when every check passes; the test below reads that as success.
        String errorInfo = "";
        // Only the first failing check is recorded. For example, a session missing both app key
        // and token reports only the app key message.
        if (TextUtils.isEmpty(session.getAppId())) {
            errorInfo = StringDecoder2.dbHelper(new byte[]{}, 167);
        }else if (session.getActivity() == null) {
            errorInfo = StringDecryptorB.cacheMap(new byte[]{}, 120);
        }else if (session.getCallback() == null) {
            errorInfo = StringDecryptorB.cacheMap(new byte[]{}, 63);
        }else if (TextUtils.isEmpty(session.getAppKey())) {
            errorInfo = StringDecoder2.dbHelper(new byte[]{}, 76);
        }else if (TextUtils.isEmpty(session.getOpenId())) {
            errorInfo = StringDecoder2.dbHelper(new byte[]{}, 55);
        }else if (TextUtils.isEmpty(session.getToken())) {
            errorInfo = StringDecoder2.dbHelper(new byte[]{}, 254);
        }

        if (TextUtils.isEmpty(errorInfo)) {
            Logger.debug(StringDecoder2.dbHelper(new byte[]{}, 242), StringDecryptorB.cacheMap(new byte[]{}, 40));
            request.complete();
        }else {
            // A fixed prefix is joined to the specific message before it is logged.
            errorInfo = StringDecoder2.dbHelper(new byte[]{}, 193) + errorInfo;
            Logger.debug(StringDecryptorB.cacheMap(new byte[]{}, 22), errorInfo);
            // request.complete() is not called on this path, so the session goes no further. The
            // code 100 is the same whichever field was missing.
            AuthenticManager.getInstance().onVerifyFailed(100);
        }
    }
}
