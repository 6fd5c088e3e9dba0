// Stand-in for the Naver App Store in-app purchase SDK: the errors its listeners report.
package com.naver.android.appstore.iap;

public enum NIAPHelperErrorType {
    NEED_INSTALL_OR_UPDATE_APPSTORE("The Naver App Store must be installed or updated."),
    SIGNATURE_VERIFICATION_ERROR("The purchase signature is not valid."),
    USER_NOT_LOGGED_IN("No user is logged in to the Naver App Store."),
    PRODUCT_NOT_OWNED("The product is not owned."),
    PURCHASE_PROCESS_NOT_WORKED("The purchase process did not work."),
    NETWORK_ERROR("The network is not available."),
    PRODUCT_ALREADY_OWNED("The product is already owned.");

    private final String details;

    NIAPHelperErrorType(String details) {
        this.details = details;
    }

    public String getErrorCode() {
        return name();
    }

    public String getErrorDetails() {
        return details;
    }
}
