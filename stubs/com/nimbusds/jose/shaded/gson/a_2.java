// Stand-in for the shaded JSON library's built-in double (kind 0) and float (kind 1) adapters as R8 renamed them (a_2).
package com.nimbusds.jose.shaded.gson;

import java.io.IOException;

public final class a_2 extends n_2 {
    private final n_2 delegate;

    public a_2(int kind) {
        this.delegate = served(kind == 0 ? Double.class : Float.class);
    }

    @Override
    public Object a(pq.a_2 in) throws IOException {
        return delegate.a(in);
    }

    @Override
    public void b(pq.b out, Object value) throws IOException {
        delegate.b(out, value);
    }
}
