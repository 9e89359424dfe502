/*
 * Four purchase result values, including unavailable and existing purchase.
 */
package app.purchase;

public enum PurchaseResult {
    FULFILLED,
    UNAVAILABLE,
    NOT_ELIGIBLE,
    EXISTING_PURCHASE
}
