package com.pelrenor.app.network;

import app.reflect.GenericType;

import java.util.HashMap;

/**
 * Subclassing keeps HashMap<String, String> as a generic type argument that erasure would
 * otherwise drop at runtime.
 */
class StringMapTypeToken extends GenericType<HashMap<String, String>> {
    public StringMapTypeToken() {}
}
