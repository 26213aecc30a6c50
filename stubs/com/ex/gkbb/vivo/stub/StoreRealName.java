package com.ex.gkbb.vivo.stub;

import com.ex.gkbb.vivo.GameActivity;

import app.config.sdk.ui.realname.RealNameManager;
import app.pay.order.PayManager;

/**
 * Stand-in for the store's real-name check, which these machines can't reach: it answers that the
 * player is a minor of 12, so the minors' spending limits apply.
 */
public final class StoreRealName {
    private StoreRealName() {
    }

    public static void answerMinor() {
        RealNameManager.getInstance().limitEnabled = true;
        PayManager.getSharedInstance().agentBridge.age = 12;
        GameActivity.show("real-name: minor, 12");
    }
}
