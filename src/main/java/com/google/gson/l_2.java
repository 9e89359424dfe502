package com.google.gson;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

/**
 * The enum adapter that app.ui.EnumAdapterFactory builds: each constant is written as its
 * lowercased toString() and read back through the factory's map of those keys (an unknown key
 * reads as null).
 */
public final class l_2 extends TypeAdapter<Object> {
    public final TypeAdapterFactory factory;
    public final Map<String, Object> constants;

    @SuppressWarnings("unchecked")
    public l_2(TypeAdapterFactory factory, Map constants) {
        this.factory = factory;
        this.constants = constants;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.toString().toLowerCase(Locale.US));
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return constants.get(in.nextString());
    }
}
