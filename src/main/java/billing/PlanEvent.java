package billing;

/**
 * A one-shot navigation request of the eSIM screens. mode counts from 1: 1 opens the purchase
 * screen for packageId (preselecting preselectProductId when set), 2 runs the checks for
 * lookupKey, 3 reports that the product to renew is unavailable. handled is set by the first
 * observer that acts on it.
 */
public final class PlanEvent {
    public final int mode;
    public final String packageId;
    public final String preselectProductId;
    public final String lookupKey;
    public boolean handled;

    public PlanEvent(int mode, String packageId, String preselectProductId, String lookupKey) {
        this.mode = mode;
        this.packageId = packageId;
        this.preselectProductId = preselectProductId;
        this.lookupKey = lookupKey;
    }
}
