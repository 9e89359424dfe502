package app.billing;

/** Receives the result of a purchase: the item, its details and the response code. */
public interface PurchaseListener {
    void onResult(Object item, Object details, int code);
}
