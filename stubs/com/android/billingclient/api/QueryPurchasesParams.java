// Stand-in for the Google Play Billing client: the product type of a purchases query.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    private final String productType;
    private QueryPurchasesParams(String type) { this.productType = type; }
    public String getProductType() { return productType; }
    public static Builder newBuilder() { return new Builder(); }
    public static final class Builder {
        private String productType;
        public Builder setProductType(String productType) { this.productType = productType; return this; }
        public QueryPurchasesParams build() { return new QueryPurchasesParams(productType); }
    }
}
