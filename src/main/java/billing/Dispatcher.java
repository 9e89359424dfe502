package billing;

/** Sends one product request for a key and answers the result. */
public interface Dispatcher {
    void dispatch(Object key, products.ProductDetails2 details, DispatchResult result);
}
