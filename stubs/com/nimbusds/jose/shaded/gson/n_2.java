// Stand-in for the shaded JSON library's TypeAdapter as R8 renamed it (n_2): a is read, b is write; served() bridges to the served Gson.
package com.nimbusds.jose.shaded.gson;

import java.io.IOException;
import java.lang.reflect.Type;

public abstract class n_2 {
    /** The served Gson that does the actual conversions for the stand-in adapters. */
    public static final com.google.gson.Gson SERVED = new com.google.gson.Gson();

    public abstract Object a(pq.a_2 in) throws IOException;

    public abstract void b(pq.b out, Object value) throws IOException;

    /** An adapter doing the served Gson's conversion of the given type. */
    public static n_2 served(Type type) {
        final com.google.gson.TypeAdapter delegate = SERVED.getAdapter(com.google.gson.reflect.TypeToken.get(type));
        return new n_2() {
            @Override
            public Object a(pq.a_2 in) throws IOException {
                return delegate.read(in);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void b(pq.b out, Object value) throws IOException {
                out.apply();
                delegate.write(out, value);
            }
        };
    }
}
