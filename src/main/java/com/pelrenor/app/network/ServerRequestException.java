/*
 * Checked exception carrying a message, with an optional cause passed to Exception; NO_ERROR_CODE
 * is 0.
 */
package com.pelrenor.app.network;

public class ServerRequestException extends Exception {

    public static final int NO_ERROR_CODE = 0;

    public ServerRequestException(String message) {
        super(message);
    }

    public ServerRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
