// Stand-in for the Google Play Billing client: the ProductDetailsResponseListener callback.
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result);
}
