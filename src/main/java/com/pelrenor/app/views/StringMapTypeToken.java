package com.pelrenor.app.views;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Captures the generic type {@code HashMap<String, String>}.
 */
class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
	/**
	 * Takes no arguments; the type comes from the extends clause.
	 */
	public StringMapTypeToken() {}
}
