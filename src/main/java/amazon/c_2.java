package amazon;

/**
 * Name helper of the int-coded purchase-intent kind (see PurchaseIntent): 1 PURCHASE,
 * 2 REACTIVATE, 3 CHANGE, the names GooglePlayBillingManager logs for them.
 */
public final class c_2 {
    private c_2() {
    }

    /** The constant name of kind; 0 (a null constant) throws NullPointerException. */
    public static String d(int kind) {
        switch (kind) {
            case 1:
                return "PURCHASE";
            case 2:
                return "REACTIVATE";
            case 3:
                return "CHANGE";
            case 0:
                throw new NullPointerException();
            default:
                throw new IllegalArgumentException("Unknown purchase intent kind " + kind);
        }
    }
}
