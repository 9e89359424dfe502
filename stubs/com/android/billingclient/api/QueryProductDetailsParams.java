// Stand-in for the Google Play Billing client: the products asked for in a details query.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsParams {
    private final List<Product> productList;
    private QueryProductDetailsParams(List<Product> list) { this.productList = list; }
    public List<Product> getProductList() { return productList; }
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private List<Product> list = new ArrayList<>();
        public Builder setProductList(List<Product> productList) { this.list = new ArrayList<>(productList); return this; }
        public QueryProductDetailsParams build() { return new QueryProductDetailsParams(list); }
    }

    public static final class Product {
        private final String productId;
        private final String productType;
        private Product(String id, String type) { this.productId = id; this.productType = type; }
        public String getProductId() { return productId; }
        public String getProductType() { return productType; }
        public static Builder newBuilder() { return new Builder(); }
        public static final class Builder {
            private String productId;
            private String productType;
            public Builder setProductId(String productId) { this.productId = productId; return this; }
            public Builder setProductType(String productType) { this.productType = productType; return this; }
            public Product build() { return new Product(productId, productType); }
        }
    }
}
