// Stand-in for the ONE store in-app purchase SDK: its enums.
package com.onestore.iap.api;

public final class IapEnum {
    private IapEnum() {
    }

    public enum ProductType {
        IN_APP("inapp"),
        AUTO("auto");

        private final String type;

        ProductType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
