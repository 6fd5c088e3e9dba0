// Stand-in for Amazon In-App Purchasing v2: what the app did with a receipt.
package com.amazon.device.iap.model;

public enum FulfillmentResult {
    FULFILLED
}
