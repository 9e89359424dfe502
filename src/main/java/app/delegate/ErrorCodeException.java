package app.delegate;

/**
 * A failed product or cache request: an error code (e.g. "empty_products_after_parse", or the
 * network failure text) and the exception behind it, if any.
 */
public final class ErrorCodeException extends RuntimeException {
    public final String code;
    public final Exception exception;

    public ErrorCodeException(String code, Exception exception) {
        super(code, exception);
        this.code = code;
        this.exception = exception;
    }
}
