/*
 * Handles a pay command. doExec reads request parameters through getParam, builds a VivoPayInfo
 * from them and hands the result to SdkManager.notifyPayInfo. The info is built only when the
 * request-type parameter equals an expected decoded value. Otherwise null is passed on instead.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.pay2.SdkManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Logger;

import stringguard.core.text.codec.runtime.StringDecoder2;
import stringguard.core.text.codec.runtime.StringDecryptorB;

public class PayCallback extends Callback {
    public PayCallback() {
        // Passes the command code 50203 to the Callback constructor.
        super(50203);
    }

    @Override
    public void doExec(Context context, boolean autoTest) {
        VivoPayInfo payInfo = buildPayInfo();
        // payInfo is null when the request type did not match, and it is forwarded unchanged in
        // that case.
        SdkManager.getInstance().notifyPayInfo(payInfo);
    }

    /**
     * 构造VivoPayInfo对象
     *
     * @return VivoPayInfo对象
     */
    private VivoPayInfo buildPayInfo() {
        String requestType =getParam(StringDecoder2.decode(new byte[]{}, 194));
       String paramStr = StringDecryptorB.decode(new byte[]{}, 173)
           + requestType;
        Logger.debug(StringDecoder2.decode(new byte[]{}, 29), paramStr);
        // Any mismatch returns null before a builder is created, so no other parameter is read.
        if (!TextUtils.equals(requestType, StringDecryptorB.decode(new byte[]{}, 91)))
            return null;

        // Each setter below takes one request parameter looked up by its decoded key, and a
        // missing parameter is passed through as getParam returns it.
        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        //app id
        builder.setAppId(getParam(StringDecryptorB.decode(new byte[]{}, 87)));
        //cp order id
        builder.setCpOrderNo(getParam(StringDecryptorB.decode(new byte[]{}, 85)));
        //product name
        builder.setProductName(getParam(StringDecryptorB.decode(new byte[]{}, 167)));
        //product description
        builder.setProductDesc(getParam(StringDecoder2.decode(new byte[]{}, 254)));
        //order amount
        builder.setOrderAmount(getParam(StringDecryptorB.decode(new byte[]{}, 226)));
        //vivo signature
        builder.setVivoSignature(getParam(StringDecryptorB.decode(new byte[]{}, 200)));
        //extuid
        builder.setExtUid(getParam(StringDecoder2.decode(new byte[]{}, 122)));
        //pay notify url
        builder.setNotifyUrl(getParam(StringDecoder2.decode(new byte[]{}, 103)));
        //expire time
        builder.setExpireTime(getParam(StringDecryptorB.decode(new byte[]{}, 86)));
        // Two extra parameters are appended. The first has a fixed decoded key and value, and the
        // second takes its value from a request parameter.
        builder.appendExtParams(StringDecryptorB.decode(new byte[]{}, 64), StringDecryptorB.decode(new byte[]{}, 185));
       String extrastr = getParam(StringDecoder2.decode(new byte[]{}, 106));
        builder.appendExtParams(StringDecryptorB.decode(new byte[]{}, 129), extrastr);
        //ext information
        builder.setExtInfo(getParam(StringDecryptorB.decode(new byte[]{}, 155)));
        return builder.build();
    }
}
