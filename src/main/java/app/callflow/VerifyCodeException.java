/*
 * Unchecked exception that also keeps its message in a public field next to the cause.
 */
package app.callflow;

public final class VerifyCodeException extends RuntimeException {
    public final String message;

    public VerifyCodeException(String message, Exception cause) {
        super(message, cause);
        this.message = message;
    }
}
