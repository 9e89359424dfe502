// Stand-in for the Google Play Billing client: the fetched and unfetched products of a details query.
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsResult {
    private final List<ProductDetails> productDetailsList;
    private final List<UnfetchedProduct> unfetchedProductList;
    QueryProductDetailsResult(List<ProductDetails> details, List<UnfetchedProduct> unfetched) {
        this.productDetailsList = details;
        this.unfetchedProductList = unfetched;
    }
    public List<ProductDetails> getProductDetailsList() { return productDetailsList; }
    public List<UnfetchedProduct> getUnfetchedProductList() { return unfetchedProductList; }
}
