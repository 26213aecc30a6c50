/*
 * Handles a report command (code 50202) and acts only when autoTest is true. It reads a type and a
 * message parameter, parses the message as an integer result code and reports a code to
 * SdkManager.notifyAdapterResult.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.pay2.SdkManager;
import com.vivo.unionsdk.utils.Logger;

import stringguard.core.text.codec.runtime.StringDecoder2;
import stringguard.core.text.codec.runtime.StringDecryptorB;

public class ReportCallback extends Callback {
    public ReportCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean autoTest) {
        if (autoTest) {
            // 103 is reported if an error escapes, 104 if the parameters cannot be read
            int errorCode = 103;
            try {
               String type = getParam(StringDecoder2.decode(new byte[]{}, 25));
               String msg = getParam(StringDecoder2.decode(new byte[]{}, 130));
                Logger.debug(StringDecryptorB.decode(new byte[]{}, 250), StringDecoder2.decode(new byte[]{}, 65) + type + StringDecoder2.decode(new byte[]{}, 98) + msg);
                // Integer.valueOf throws for a null or non-numeric message, and the catch turns
                // that into 104. For example, message "7" reports 7.
                errorCode = Integer.valueOf(msg);
            } catch (Exception e) {
                errorCode = 104;
                Logger.error(StringDecoder2.decode(new byte[]{}, 84), StringDecryptorB.decode(new byte[]{}, 86) + e);
            } finally {
                // Runs on both the success and failure paths, so each auto-test call reports
                // exactly one result.
                SdkManager.getInstance().notifyAdapterResult(errorCode);
            }
        }
    }
}
