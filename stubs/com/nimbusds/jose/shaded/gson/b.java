// Stand-in for the shaded JSON library's derived adapters as R8 renamed them (b): kind 0 AtomicLong and 1 AtomicLongArray over a long adapter, 2 null-safe wrapper.
package com.nimbusds.jose.shaded.gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

public final class b extends n_2 {
    private final n_2 inner;
    private final int kind;

    public b(n_2 inner, int kind) {
        this.inner = inner;
        this.kind = kind;
    }

    @Override
    public Object a(pq.a_2 in) throws IOException {
        switch (kind) {
            case 0:
                return new AtomicLong(((Number) inner.a(in)).longValue());
            case 1: {
                List<Long> values = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    values.add(((Number) inner.a(in)).longValue());
                }
                in.endArray();
                AtomicLongArray array = new AtomicLongArray(values.size());
                for (int i = 0; i < values.size(); i++) {
                    array.set(i, values.get(i));
                }
                return array;
            }
            default:
                if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                return inner.a(in);
        }
    }

    @Override
    public void b(pq.b out, Object value) throws IOException {
        switch (kind) {
            case 0:
                inner.b(out, ((AtomicLong) value).get());
                return;
            case 1: {
                AtomicLongArray array = (AtomicLongArray) value;
                out.beginArray();
                for (int i = 0; i < array.length(); i++) {
                    inner.b(out, array.get(i));
                }
                out.endArray();
                return;
            }
            default:
                if (value == null) {
                    out.nullValue();
                } else {
                    inner.b(out, value);
                }
        }
    }
}
