package billing;

import app.billing.ProductType;

import java.util.Collections;
import java.util.List;

/** The purchases a query found for one product type; empty when the query could not run. */
public final class PurchasesQueryResult {
    public final ProductType productType;
    public final List<Object> purchases;

    public PurchasesQueryResult(ProductType productType) {
        this(productType, Collections.emptyList());
    }

    public PurchasesQueryResult(ProductType productType, List<Object> purchases) {
        this.productType = productType;
        this.purchases = purchases;
    }
}
