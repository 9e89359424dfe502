// Stand-in for the shaded JSON library's Gson.FutureTypeAdapter as R8 renamed it (c_2): forwards to the delegate a once it is set.
package com.nimbusds.jose.shaded.gson;

import java.io.IOException;

public final class c_2 extends n_2 {
    public n_2 a;

    private n_2 delegate() {
        if (a == null) {
            throw new IllegalStateException("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        }
        return a;
    }

    @Override
    public Object a(pq.a_2 in) throws IOException {
        return delegate().a(in);
    }

    @Override
    public void b(pq.b out, Object value) throws IOException {
        delegate().b(out, value);
    }
}
