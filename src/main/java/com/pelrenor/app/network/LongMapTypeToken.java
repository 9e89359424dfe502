/*
 * A TypeToken subclass that lets Gson read HashMap<String, Long> with its type arguments kept.
 */
package com.pelrenor.app.network;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class LongMapTypeToken extends TypeToken<HashMap<String, Long>> {
    public LongMapTypeToken() {}
}
