/*
 * Status of a purchase, as carried in PlanViewState.state.
 */
package app.bririvel;

public enum PurchaseState {
    IDLE,
    BUYING,
    SYNCING,
    SYNC_FAILED,
    SUCCESS
}
