// Stand-in for the shaded JSON library's primitive/boxed pair factory (3 args) and reflective factory (4 args) as R8 renamed them (kq.n_2).
package kq;

import java.util.ArrayList;

public final class n_2 implements com.nimbusds.jose.shaded.gson.o_2 {
    private final Class unboxed;
    private final Class boxed;
    private final com.nimbusds.jose.shaded.gson.n_2 adapter;

    public n_2(Class unboxed, Class boxed, com.nimbusds.jose.shaded.gson.n_2 adapter) {
        this.unboxed = unboxed;
        this.boxed = boxed;
        this.adapter = adapter;
    }

    /** The reflective factory: any type not claimed before is converted the way the served Gson does it. */
    public n_2(Object constructors, Object excluder, Object annotationFactory, ArrayList filters) {
        this.unboxed = null;
        this.boxed = null;
        this.adapter = null;
    }

    @Override
    public com.nimbusds.jose.shaded.gson.n_2 a(Object gson, oq.a_2 type) {
        if (unboxed == null) {
            return com.nimbusds.jose.shaded.gson.n_2.served(type.type);
        }
        return type.rawType == unboxed || type.rawType == boxed ? adapter : null;
    }
}
