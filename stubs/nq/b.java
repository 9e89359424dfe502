// Stand-in for the shaded JSON library's SQL types support as R8 renamed it (nq.b): a (supported) is false, so the factories b, c, d stay null.
package nq;

public final class b {
    private b() {
    }

    public static final boolean a = false;
    public static final com.nimbusds.jose.shaded.gson.o_2 b = null;
    public static final com.nimbusds.jose.shaded.gson.o_2 c = null;
    public static final com.nimbusds.jose.shaded.gson.o_2 d = null;
}
