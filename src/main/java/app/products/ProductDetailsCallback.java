package app.products;

/**
 * Receives the details found for a product query of one user.
 */
public interface ProductDetailsCallback {
    void deliver(Object userId, ProductDetails2 details, ProductDetailsResult result);
}
