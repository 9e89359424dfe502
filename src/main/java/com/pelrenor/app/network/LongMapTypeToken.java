package com.pelrenor.app.network;

import app.reflect.GenericType;

import java.util.HashMap;

class LongMapTypeToken extends GenericType<HashMap<String, Long>> {
    public LongMapTypeToken() {}
}
