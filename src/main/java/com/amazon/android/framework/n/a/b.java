package com.amazon.android.framework.n.a;

/**
 * Unchecked, so throwing methods need not declare it.
 */
public class b extends RuntimeException {

    /**
     * @param message Error message.
     */
    public b(String message) {
        super(message);
    }

    /**
     * @param message   Error message.
     * @param throwable Throwable error.
     */
    public b(String message, Throwable throwable) {
        super(message, throwable);
    }
}
