/*
 * Receives the result code of the account command that AccountHandler sends, and routes the
 * session by that code. Zero completes the session, and -500 opens a client activity through
 * JumpUtils. Any other code goes to the session's callback as a verification failure.
 */
package com.vivo.sdkplugin.handlers;

import android.app.Activity;

import com.vivo.sdkplugin.PluginSession;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;

import protect.runtime.core.strings.decode.StringDecoder2;
import protect.runtime.core.strings.decode.StringDecryptorB;

public class AccountCallback  implements ResultCallback {

    /**
     * Session that sent the command. Its activity and callback are read only when the result
     * arrives.
     */
    public final PluginSession session;
    public final AccountHandler owner;

    public AccountCallback(AccountHandler owner, PluginSession session) {
        this.owner = owner;
        this.session = session;
    }

    @Override
    public void onResult(int resultCode) {
        if (resultCode == 0) {
            session.complete();//处理游戏登录验证成功
        }else if (resultCode == -500) {
            final Activity activity = session.getActivity();
            final HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder2.dbHelper(new byte[]{}, 87), String.valueOf(1002));
            params.put(StringDecryptorB.cacheMap(new byte[]{}, 62),StringDecoder2.dbHelper(new byte[]{}, 124));
            JumpUtils.jumpToClientActivity(activity,
                    UrlUtils.buildUrl(StringDecryptorB.cacheMap(new byte[]{}, 150), params),
                    activity.getPackageName(), params);
        }else {
            // For example, code 3 reaches here and is passed unchanged to verifyFailed.
            session.getCallback().verifyFailed(resultCode);
        }
    }
}
