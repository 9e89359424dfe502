package app.products;

/**
 * Outcome of a product details query: response code and debug message.
 */
public final class ProductDetailsResult {
    public final int responseCode;
    public final String debugMessage;

    public ProductDetailsResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
