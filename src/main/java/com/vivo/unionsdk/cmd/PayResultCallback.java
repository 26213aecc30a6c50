package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.pay2.SdkManager;

/** The service app's pay or recharge result: paid (0), cancelled (-1) or another code, for the order's callback. */
public class PayResultCallback extends Callback {
    public PayResultCallback() {
        super(CommandCodes.PAY_RESULT);
    }

    @Override
    public void doExec(Context context, boolean fromServer) {
        String cpOrderNumber = getParam("cpOrderNumber");
        boolean fromSdk = !TextUtils.isEmpty(cpOrderNumber);
        String code = getParam("code");
        OrderResultInfo result = new OrderResultInfo.Builder().transNo(getParam("transNo")).cpOrderNumber(cpOrderNumber)
                .productPrice(getParam("orderAmount")).build();
        if ("0".equals(code)) {
            SdkManager.getInstance().handlePayFinished(result, fromSdk);
        } else if ("-1".equals(code)) {
            SdkManager.getInstance().handlePayCanceled(result, true, fromSdk);
        } else {
            SdkManager.getInstance().handlePayResult(result, code, fromSdk);
        }
    }
}
