/*
 * Carries the generic type HashMap<Integer, MobileNumber> so Gson can deserialize it.
 */
package com.pelrenor.app.db;

import com.pelrenor.app.models.MobileNumber;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MobileNumberMapTypeToken extends TypeToken<HashMap<Integer, MobileNumber>> {
}
