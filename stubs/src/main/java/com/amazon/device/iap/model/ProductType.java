// Stand-in for Amazon In-App Purchasing v2: the kinds of items.
package com.amazon.device.iap.model;

public enum ProductType {
    CONSUMABLE, ENTITLED, SUBSCRIPTION
}
