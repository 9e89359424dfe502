// Stand-in for the shaded JSON library's array adapter holder as R8 renamed it (kq.b): d is the array factory.
package kq;

public final class b {
    private b() {
    }

    public static final com.nimbusds.jose.shaded.gson.o_2 d = new com.nimbusds.jose.shaded.gson.o_2() {
        @Override
        public com.nimbusds.jose.shaded.gson.n_2 a(Object gson, oq.a_2 type) {
            return type.rawType.isArray() ? com.nimbusds.jose.shaded.gson.n_2.served(type.type) : null;
        }
    };
}
