/*
 * A TypeToken subclass that lets Gson read HashMap<String, String> with its type arguments kept.
 */
package com.pelrenor.app.network;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
    public StringMapTypeToken() {}
}
