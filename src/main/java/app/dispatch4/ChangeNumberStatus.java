package app.dispatch4;

/**
 * Status of a change-number request.
 */
public enum ChangeNumberStatus {
    /** The number was changed. */
    CHANGED,
    /** The change limit was reached. */
    LIMIT_REACHED,
    /** The change failed. */
    FAILED,
    /** The change could not be confirmed. */
    UNCONFIRMED;
}
