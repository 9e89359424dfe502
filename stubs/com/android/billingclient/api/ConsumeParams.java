// Stand-in for the Google Play Billing client: the purchase token of an Consume request.
package com.android.billingclient.api;

public final class ConsumeParams {
    private final String purchaseToken;
    private ConsumeParams(String token) { this.purchaseToken = token; }
    public String getPurchaseToken() { return purchaseToken; }
    public static Builder newBuilder() { return new Builder(); }
    public static final class Builder {
        private String purchaseToken;
        public Builder setPurchaseToken(String purchaseToken) { this.purchaseToken = purchaseToken; return this; }
        public ConsumeParams build() { return new ConsumeParams(purchaseToken); }
    }
}
