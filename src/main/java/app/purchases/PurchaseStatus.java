package app.purchases;

/** The state a purchase request ended in, as reported to a ProductCallbackRouter. */
public final class PurchaseStatus {
    public final int state;
    public final String message;

    public PurchaseStatus(int state, String message) {
        this.state = state;
        this.message = message;
    }
}
