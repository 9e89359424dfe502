/*
 * Holds one immutable outcome posted to the eSIM detail view model's errorState. The shorter
 * constructors default amount to -1.0 and leave all three ids null.
 */
package app.esim.ui;

public final class PurchaseEvent {
    public final int type;
    public final double amount;
    public final String packageId;
    public final String productId;
    public final String planId;

    public PurchaseEvent(int type) {
        this(type, -1.0d);
    }

    public PurchaseEvent(int type, double amount) {
        this(null, type, null, null, amount);
    }

    public PurchaseEvent(String packageId, int type, String productId, String planId, double amount) {
        this.type = type;
        this.amount = amount;
        this.packageId = packageId;
        this.productId = productId;
        this.planId = planId;
    }
}
