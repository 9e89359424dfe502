// Stand-in for the Google Play Billing client: what a purchase flow would buy.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    private final List<ProductDetailsParams> productDetailsParamsList;
    private final String obfuscatedAccountId;
    private final String obfuscatedProfileId;

    private BillingFlowParams(Builder b) {
        this.productDetailsParamsList = b.list;
        this.obfuscatedAccountId = b.accountId;
        this.obfuscatedProfileId = b.profileId;
    }

    public List<ProductDetailsParams> getProductDetailsParamsList() { return productDetailsParamsList; }
    public String getObfuscatedAccountId() { return obfuscatedAccountId; }
    public String getObfuscatedProfileId() { return obfuscatedProfileId; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private List<ProductDetailsParams> list = new ArrayList<>();
        private String accountId;
        private String profileId;
        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) { this.list = new ArrayList<>(list); return this; }
        public Builder setObfuscatedAccountId(String id) { this.accountId = id; return this; }
        public Builder setObfuscatedProfileId(String id) { this.profileId = id; return this; }
        public BillingFlowParams build() { return new BillingFlowParams(this); }
    }

    public static final class ProductDetailsParams {
        private final ProductDetails productDetails;
        private final String offerToken;
        private ProductDetailsParams(ProductDetails details, String token) { this.productDetails = details; this.offerToken = token; }
        public ProductDetails getProductDetails() { return productDetails; }
        public String getOfferToken() { return offerToken; }
        public static Builder newBuilder() { return new Builder(); }
        public static final class Builder {
            private ProductDetails productDetails;
            private String offerToken;
            public Builder setProductDetails(ProductDetails productDetails) { this.productDetails = productDetails; return this; }
            public Builder setOfferToken(String offerToken) { this.offerToken = offerToken; return this; }
            public ProductDetailsParams build() { return new ProductDetailsParams(productDetails, offerToken); }
        }
    }
}
