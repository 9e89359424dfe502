// Stand-in for the Google Play Billing client: a product the query could not fetch.
package com.android.billingclient.api;

public final class UnfetchedProduct {
    private final String productId;
    private final String productType;
    private final int statusCode;
    UnfetchedProduct(String productId, String productType, int statusCode) {
        this.productId = productId;
        this.productType = productType;
        this.statusCode = statusCode;
    }
    public String getProductId() { return productId; }
    public String getProductType() { return productType; }
    public int getStatusCode() { return statusCode; }
}
