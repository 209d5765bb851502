/*
 * Stand-in for the channel union SDK's pay request (outside code, not shipped here): the order the cashier is
 * asked to collect.
 */
package com.vivo.unionsdk.pay;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds a pay order's fields, set through a chained Builder whose build() returns its one
 * instance, so setters called after build() still change that order; only four fields have
 * getters.
 */
public class VivoPayInfo {

    String appId, cpOrderNumber, productName, productDesc, orderAmount, vivoSignature, extUid, notifyUrl,
            expireTime, extInfo;
    final Map<String, String> params = new HashMap<>();

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getVivoSignature() {
        return vivoSignature;
    }

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String v) {
            info.appId = v;
            return this;
        }

        public Builder setCpOrderNumber(String v) {
            info.cpOrderNumber = v;
            return this;
        }

        public Builder setProductName(String v) {
            info.productName = v;
            return this;
        }

        public Builder setProductDesc(String v) {
            info.productDesc = v;
            return this;
        }

        public Builder setOrderAmount(String v) {
            info.orderAmount = v;
            return this;
        }

        public Builder setVivoSignature(String v) {
            info.vivoSignature = v;
            return this;
        }

        public Builder setExtUid(String v) {
            info.extUid = v;
            return this;
        }

        public Builder setNotifyUrl(String v) {
            info.notifyUrl = v;
            return this;
        }

        public Builder setExpireTime(String v) {
            info.expireTime = v;
            return this;
        }

        public Builder setExtInfo(String v) {
            info.extInfo = v;
            return this;
        }

        public Builder addParam(String key, String value) {
            info.params.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
