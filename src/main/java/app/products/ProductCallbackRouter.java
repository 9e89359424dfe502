package app.products;

import app.purchases.PurchaseStatus;

/** Routes a product request's outcome to whoever asked for it. */
public interface ProductCallbackRouter {
    void dispatch(Integer responseCode, PurchaseStatus status, int requestCode);
}
