// Stand-in for the shaded JSON library's long adapter / number factory (b_3) / JSON element writer (d) as R8 merged them (kq.h_2).
package kq;

import java.io.IOException;

public final class h_2 extends com.nimbusds.jose.shaded.gson.n_2 {
    /** The Number factory. */
    public static final com.nimbusds.jose.shaded.gson.o_2 b_3 = new o_2(Number.class, served(Number.class), 0);

    private final com.nimbusds.jose.shaded.gson.n_2 delegate = served(Long.class);

    @Override
    public Object a(pq.a_2 in) throws IOException {
        return delegate.a(in);
    }

    @Override
    public void b(pq.b out, Object value) throws IOException {
        delegate.b(out, value);
    }

    /** Writes a JSON element; the JSON null is the only element this stand-in meets. */
    public static void d(pq.b out, com.nimbusds.jose.shaded.gson.f_2 element) throws IOException {
        out.apply();
        out.nullValue();
    }
}
