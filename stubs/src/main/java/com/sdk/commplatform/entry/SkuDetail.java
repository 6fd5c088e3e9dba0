// Stand-in for the Commplatform SDK (intouch): a product of the app's catalog.
package com.sdk.commplatform.entry;

public class SkuDetail {
    public String productId;
    public String title;
    public String description;
    public double price_amount;
}
