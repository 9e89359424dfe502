/*
 * The requests a detail screen can pass to its listener's onAction.
 */
package esim.action;

public enum DetailAction {
    CALL,
    OPEN_REMINDER,
    GO_TO_POINTS_PURCHASE,
    GO_TO_CREDITS_PURCHASE,;
    DetailAction() {}
}
