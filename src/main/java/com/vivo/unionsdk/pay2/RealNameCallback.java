/*
 * Callback that turns a real-name info result into a status on the owning task's manager. A failed
 * lookup gives status 3, and a result that allows play gives status 0. When play is not allowed,
 * the pay handler decides: a legacy ServicePlugin gives status 4, while a non-legacy one sends
 * jump command 53 with one parameter through the owner's activity. Any other handler type leaves
 * no notification at all, and ageRange is never read.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.plugin.PayHandler;
import com.vivo.unionsdk.plugin.ServicePlugin;

import java.util.HashMap;

import ServiceLocator.strings.text.codec.impl.StringDecoder2;
import ServiceLocator.strings.text.codec.impl.StringDecryptorB;

/**
 * 实名回调
 * 处理实名认证结果回调
 */
public class RealNameCallback implements VivoRealNameInfoCallback {
    /**
     * Only the owner's controller and activity fields are used.
     */
    public final RealNameTask owner;
    
    public RealNameCallback(RealNameTask owner) {
        this.owner = owner;
    }

    @Override
    public void onGetRealNameInfoFailed() {
        SdkManager.notifyRealNameStatus(owner.controller, 3);
    }

    @Override
    public void onGetRealNameInfoSucc(boolean isPlayGame, int ageRange) {
        if (isPlayGame) {
            SdkManager.notifyRealNameStatus(owner.controller, 0);
        } else {
            PayHandler payHandler = SdkManager.getAccountManager(owner.controller).getPayHandler();
            // If the handler is not a ServicePlugin, this branch ends without notifying any status
            // or sending a command.
            if (payHandler instanceof ServicePlugin) {
                boolean oldPay = ((ServicePlugin) payHandler).isLegacyPay();
                if (oldPay) {
                    // 旧版，直接通知状态
                    SdkManager.notifyRealNameStatus(owner.controller, 4);
                } else {
                    // 新版，发送跳转命令
                    HashMap<String, String> paramsPay = new HashMap<String, String>();
                    paramsPay.put(StringDecryptorB.cacheMap(new byte[]{}, 135), StringDecoder2.dbHelper(new byte[]{95}, 104));
                    // Code 53 is sent under the owner activity's package name, so the owner's
                    // activity must be non-null on this path.
                    JumpCommand command = new JumpCommand(owner.activity, 53, paramsPay);
                    CommandClient.getInstance().sendCommandToServer(owner.activity.getPackageName(), command);
                }
            }
        }
    }
}
