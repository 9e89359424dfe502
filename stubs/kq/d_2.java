// Stand-in for the shaded JSON library's Date adapter holder as R8 renamed it (kq.d_2): b is the java.util.Date factory.
package kq;

public final class d_2 {
    private d_2() {
    }

    public static final o_2 b = new o_2(java.util.Date.class, com.nimbusds.jose.shaded.gson.n_2.served(java.util.Date.class), 0);
}
