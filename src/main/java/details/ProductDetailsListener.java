package details;

/**
 * Outcome of looking up an eSIM product to buy again (TaskDispatcher.loadProductDetails). The
 * method names follow the implementing RepurchaseCallback.
 */
public interface ProductDetailsListener {
    /** Not enough balance. */
    void clear();

    void onWrongActivation(String message);

    /** The product was found: the package and the option to buy. */
    void onResult(String packageId, String selectedProductId);

    /** Neither a plan id nor a package id was given. */
    void onStart();

    void onRenewUnavailable();

    /** A new order is ready under orderId. */
    void onRemove(String orderId);

    /** The plan is no longer offered. */
    void onComplete2();
}
