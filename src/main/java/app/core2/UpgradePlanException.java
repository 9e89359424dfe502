/*
 * Unchecked failure for the upgrade plan fetch that keeps its message and also stores the cause in
 * an Exception-typed field.
 */
package app.core2;

public final class UpgradePlanException extends RuntimeException {
    /**
     * Typed as Exception so callers such as ErrorForwarder can pass it on without a cast; it may
     * be null.
     */
    public final Exception cause;

    public UpgradePlanException(String message, Exception cause) {
        super(message, cause);
        this.cause = cause;
    }
}
