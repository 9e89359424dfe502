/*
 * Immutable wrapper around one string, which may be null.
 */
package com.pelrenor.app.models;

public final class ValueHolder {
    public final String value;
    public ValueHolder(String s) {
		this.value = s;
	}
}
