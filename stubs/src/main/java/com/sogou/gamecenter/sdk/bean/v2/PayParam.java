// Stand-in for the Sogou game center SDK (sogou): what a payment charges.
package com.sogou.gamecenter.sdk.bean.v2;

public class PayParam {
    private final String currency;
    private final int rate;
    private final String productName;
    private final int amount;
    private final String appData;
    private final boolean appModes;

    PayParam(Builder b) {
        currency = b.currency;
        rate = b.rate;
        productName = b.productName;
        amount = b.amount;
        appData = b.appData;
        appModes = b.appModes;
    }

    public String getAppData() {
        return appData;
    }

    public static class Builder {
        private String currency;
        private int rate;
        private String productName;
        private int amount;
        private String appData;
        private boolean appModes;

        public Builder setCurrency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder setRate(int rate) {
            this.rate = rate;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setAmount(int amount) {
            this.amount = amount;
            return this;
        }

        public Builder setAppData(String appData) {
            this.appData = appData;
            return this;
        }

        public Builder setAppModes(boolean appModes) {
            this.appModes = appModes;
            return this;
        }

        public PayParam build() {
            return new PayParam(this);
        }
    }
}
