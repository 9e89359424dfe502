package com.pelrenor.app.views;

import app.reflect.GenericTypeHolder;

import java.util.HashMap;

/**
 * Captures the generic type {@code HashMap<String, String>}.
 */
class StringMapTypeToken extends GenericTypeHolder<HashMap<String, String>> {
	/**
	 * Takes no arguments; the type comes from the extends clause.
	 */
	public StringMapTypeToken() {}
}
