// Stand-in for the vivo union SDK (vivo): what a payment charges, signed by the game's server.
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    private final String appId;
    private final String cpOrderNo;
    private final String productName;
    private final String productDesc;
    private final String orderAmount;
    private final String vivoSignature;
    private final String extUid;
    private final String notifyUrl;
    private final String extInfo;

    VivoPayInfo(Builder b) {
        appId = b.appId;
        cpOrderNo = b.cpOrderNo;
        productName = b.productName;
        productDesc = b.productDesc;
        orderAmount = b.orderAmount;
        vivoSignature = b.vivoSignature;
        extUid = b.extUid;
        notifyUrl = b.notifyUrl;
        extInfo = b.extInfo;
    }

    String getCpOrderNo() {
        return cpOrderNo;
    }

    String getOrderAmount() {
        return orderAmount;
    }

    public static class Builder {
        private String appId;
        private String cpOrderNo;
        private String productName;
        private String productDesc;
        private String orderAmount;
        private String vivoSignature;
        private String extUid;
        private String notifyUrl;
        private String extInfo;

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

        public Builder setExtInfo(String extInfo) {
            this.extInfo = extInfo;
            return this;
        }

        public VivoPayInfo build() {
            return new VivoPayInfo(this);
        }
    }
}
