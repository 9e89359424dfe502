/*
 * Checked exception that keeps its message in its own field and returns that field from
 * getMessage.
 */
package com.pelrenor.app.network;

public class EmptyVerifyCodeNumberException extends Exception {

	public final String message;

	public EmptyVerifyCodeNumberException(String message) {
		super(message);
		this.message = message;
	}

    @Override
    public final String getMessage() {
        return this.message;
    }
}
