package app.json;

import com.google.gson.JsonIOException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;

/** Makes an empty EnumSet (kind 0) or EnumMap (kind 1) of the enum named by the type's first argument. */
public final class EnumFactory implements jq.l_2 {
    public final int kind;
    public final Type type;

    public EnumFactory(int kind, Type type) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public Object k() {
        if (!(type instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid " + (kind == 0 ? "EnumSet" : "EnumMap") + " type: " + type);
        }
        Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(element instanceof Class)) {
            throw new JsonIOException("Invalid " + (kind == 0 ? "EnumSet" : "EnumMap") + " type: " + type);
        }
        if (kind == 0) {
            return EnumSet.noneOf((Class) element);
        }
        return new EnumMap((Class) element);
    }
}
