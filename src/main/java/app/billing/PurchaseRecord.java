package app.billing;

/** A purchased item with its details, as handed to a PurchaseListener. */
public final class PurchaseRecord {
    public final Object item;
    public final Object details;

    public PurchaseRecord(Object item, Object details) {
        this.item = item;
        this.details = details;
    }
}
