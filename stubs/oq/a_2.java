// Stand-in for the shaded JSON library's TypeToken as R8 renamed it (oq.a_2): a type, equal by type.
package oq;

import java.lang.reflect.Type;

public final class a_2 {
    public final Type type;
    public final Class rawType;

    public a_2(Type type) {
        this.type = type;
        this.rawType = com.google.gson.reflect.TypeToken.get(type).getRawType();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof a_2 && com.google.gson.internal.$Gson$Types.equals(type, ((a_2) o).type);
    }

    @Override
    public int hashCode() {
        return com.google.gson.reflect.TypeToken.get(type).hashCode();
    }

    @Override
    public String toString() {
        return com.google.gson.internal.$Gson$Types.typeToString(type);
    }
}
