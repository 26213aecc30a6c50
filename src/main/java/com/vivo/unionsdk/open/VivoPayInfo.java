package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** An order the game asks the store to pay: amount (in fen), product, order numbers and the payer. */
public class VivoPayInfo {
    private String appId;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String cpOrderNo;
    private String transNo;
    private String cpAgreementNo;
    private String vivoSignature;
    private String extUid;
    private String accessOpenid;
    private String uid;
    private String token;
    private String notifyUrl;
    private boolean withHoldPay;
    private boolean pushBySdk;
    private final Map<String, String> extraMap = new HashMap<>();

    public VivoPayInfo(String appId, String productName, String productDesc, String orderAmount,
                       String cpOrderNo, String transNo, String extUid) {
        this.appId = appId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.orderAmount = orderAmount;
        this.cpOrderNo = cpOrderNo;
        this.transNo = transNo;
        this.extUid = extUid;
    }

    public String getAppId() {
        return appId;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    /** An order with the game's own order number (the "second number" beside the store's). */
    public boolean hasSecondNum() {
        return !TextUtils.isEmpty(cpOrderNo);
    }

    /** The key the pay result comes back under: the game's order number, else the store's. */
    public String getCallbackKey() {
        return hasSecondNum() ? cpOrderNo : transNo;
    }

    /** Older store apps take the amount in yuan: converts the amount from fen. */
    public void unitConvert() {
        try {
            orderAmount = new java.math.BigDecimal(orderAmount).movePointLeft(2).toPlainString();
        } catch (Exception ignored) {
            // not a number: left as it is
        }
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>(extraMap);
        map.put("appId", appId);
        map.put("productName", productName);
        map.put("productDesc", productDesc);
        map.put("orderAmount", orderAmount);
        map.put("cpOrderNumber", cpOrderNo);
        map.put("transNo", transNo);
        map.put("cpAgreementNo", cpAgreementNo);
        map.put("vivoSignature", vivoSignature);
        map.put("extuid", extUid);
        map.put("uid", uid);
        map.put("token", token);
        map.put("notifyUrl", notifyUrl);
        map.put("pushBySdk", String.valueOf(pushBySdk));
        return map;
    }

    @Override
    public String toString() {
        return "VivoPayInfo{transNo=" + transNo + ", cpOrderNo=" + cpOrderNo + ", amount=" + orderAmount + "}";
    }

    /** Builds the order the service app hands over (command 50203). */
    public static class Builder {
        private String appId;
        private String productName;
        private String productDesc;
        private String orderAmount;
        private String cpOrderNo;
        private String vivoSignature;
        private String extUid;
        private String notifyUrl;
        private final Map<String, String> extParams = new HashMap<>();

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            this.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            this.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            this.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            this.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            return appendExtParams("expireTime", expireTime);
        }

        public Builder setExtInfo(String extInfo) {
            return appendExtParams("extInfo", extInfo);
        }

        public Builder appendExtParams(String key, String value) {
            if (key != null && value != null) {
                extParams.put(key, value);
            }
            return this;
        }

        public VivoPayInfo build() {
            VivoPayInfo info = new VivoPayInfo(appId, productName, productDesc, orderAmount, cpOrderNo, null, extUid);
            info.vivoSignature = vivoSignature;
            info.notifyUrl = notifyUrl;
            info.extraMap.putAll(extParams);
            return info;
        }
    }
}
