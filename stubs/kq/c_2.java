// Stand-in for the shaded JSON library's collection (0), @JsonAdapter (1) and map (2) factories as R8 merged them (kq.c_2).
package kq;

import java.util.Collection;
import java.util.Map;

public final class c_2 implements com.nimbusds.jose.shaded.gson.o_2 {
    public final Object constructors;
    public final int kind;

    public c_2(Object constructors, int kind) {
        this.constructors = constructors;
        this.kind = kind;
    }

    @Override
    public com.nimbusds.jose.shaded.gson.n_2 a(Object gson, oq.a_2 type) {
        switch (kind) {
            case 0:
                return Collection.class.isAssignableFrom(type.rawType) ? com.nimbusds.jose.shaded.gson.n_2.served(type.type) : null;
            case 2:
                return Map.class.isAssignableFrom(type.rawType) ? com.nimbusds.jose.shaded.gson.n_2.served(type.type) : null;
            default:
                // Types annotated with the served Gson's @JsonAdapter are left to the reflective factory, which honours it.
                return null;
        }
    }
}
