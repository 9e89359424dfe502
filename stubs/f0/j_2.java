// Stand-in for AppSearch local storage's SearchResults (R8 name f0.j_2; AppSearch is not served): no documents, so no pages.
package f0;

import java.util.concurrent.Executor;

public class j_2 implements java.io.Closeable {
    public final Object impl;
    public final Executor b;
    public final Object context;
    public final String query;
    public final Object spec;
    /** Closed (R8 name j). */
    public boolean j;

    public j_2(Object impl, Executor executor, Object context, String query, Object spec) {
        this.impl = impl;
        this.b = executor;
        this.context = context;
        this.query = query;
        this.spec = spec;
    }

    @Override
    public void close() {
        j = true;
    }
}
