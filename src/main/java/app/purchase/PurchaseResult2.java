package app.purchase;

/**
 * One store receipt. error is set when the store flagged the receipt; such a receipt is never
 * acknowledged.
 */
public final class PurchaseResult2 {
    public final String receiptId;
    public final String sku;
    public final String error;

    public PurchaseResult2(String receiptId, String sku, String error) {
        this.receiptId = receiptId;
        this.sku = sku;
        this.error = error;
    }
}
