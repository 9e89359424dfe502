/*
 * Error effects emitted by the view model, such as SNAPSHOT_ERROR, KEEP_LIMIT and PURCHASE_ERROR.
 */
package app.bririvel;

public enum PurchaseError {
    BALANCE_ERROR,
    PURCHASE_ERROR,
    SYNC_ERROR,
    SNAPSHOT_ERROR,
    INSUFFICIENT_POINTS,
    KEEP_LIMIT;

    PurchaseError() {
    }
}
