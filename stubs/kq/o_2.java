// Stand-in for the shaded JSON library's single-type adapter factory as R8 renamed it (kq.o_2): kind 0 claims exactly cls, 1 cls and its subtypes.
package kq;

import com.nimbusds.jose.shaded.gson.n_2;

public final class o_2 implements com.nimbusds.jose.shaded.gson.o_2 {
    public final Class cls;
    public final n_2 adapter;
    public final int kind;

    public o_2(Class cls, n_2 adapter, int kind) {
        this.cls = cls;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public n_2 a(Object gson, oq.a_2 type) {
        boolean claims = kind == 0 ? type.rawType == cls : cls.isAssignableFrom(type.rawType);
        return claims ? adapter : null;
    }

    @Override
    public String toString() {
        return "Factory[type=" + cls.getName() + ",adapter=" + adapter + "]";
    }
}
