// Stand-in for Amazon In-App Purchasing v2: the answer to getProductData (the SDK here never asks for it).
package com.amazon.device.iap.model;

public final class ProductDataResponse {
    private ProductDataResponse() {
    }
}
