// Stand-in for Play Billing's internal purchases-updated broadcast receiver (R8-renamed, not served); one is made for the normal and one for the alternative-billing action.
package helpers;

public final class BillingResultHandler {
    public final Object owner;
    public final boolean primary;

    public BillingResultHandler(Object owner, boolean primary) {
        this.owner = owner;
        this.primary = primary;
    }
}
