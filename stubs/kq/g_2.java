// Stand-in for the shaded JSON library's Object adapter factory as R8 renamed it (kq.g_2): claims Object, read and written as the served Gson does.
package kq;

import com.nimbusds.jose.shaded.gson.ToNumberPolicy;

public final class g_2 implements com.nimbusds.jose.shaded.gson.o_2 {
    public final ToNumberPolicy policy;
    public final int kind;

    public g_2(ToNumberPolicy policy, int kind) {
        this.policy = policy;
        this.kind = kind;
    }

    @Override
    public com.nimbusds.jose.shaded.gson.n_2 a(Object gson, oq.a_2 type) {
        return type.rawType == Object.class ? com.nimbusds.jose.shaded.gson.n_2.served(Object.class) : null;
    }
}
