/*
 * Checked exception that carries only a message, passed straight to Exception.
 */
package com.pelrenor.app.network;

public final class TokenInterceptor$TokenRefreshRetryStillUnauthorizedException extends Exception {
    public TokenInterceptor$TokenRefreshRetryStillUnauthorizedException(String message) {
        super(message);
    }
}
