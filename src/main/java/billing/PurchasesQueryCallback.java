package billing;

/** Told when a purchases query has finished. */
public interface PurchasesQueryCallback {
    void onComplete(PurchasesQueryResult result);
}
