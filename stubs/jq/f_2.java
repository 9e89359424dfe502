// Stand-in for the shaded JSON library's Excluder as R8 renamed it (jq.f_2): excludes no type, so it never supplies an adapter.
package jq;

public final class f_2 implements com.nimbusds.jose.shaded.gson.o_2 {
    @Override
    public com.nimbusds.jose.shaded.gson.n_2 a(Object gson, oq.a_2 type) {
        return null;
    }
}
