// Stand-in for AppSearch's local-storage session (R8 name f0.l_2; the local-storage backend is not served): the session over its search implementation a.
package f0;

import androidx.appsearch.exceptions.AppSearchException;

public class l_2 {
    public final Impl a = new Impl();
    /** The executor its work runs on (R8 name b), its context (R8 name c) and whether it is closed (R8 name f). */
    public final java.util.concurrent.ExecutorService b = g_2.b_3;
    public Object c;
    public boolean f;

    /** Sets the schema (R8 name g); nothing is stored here, so it completes at once. */
    public n1.g_2 g(e0.e0_2 request) {
        return a1.d_2.f(b, () -> null);
    }

    /** The search implementation; nothing is stored here, so there is never anything to optimize. */
    public static class Impl {
        /** Checks whether the index needs optimizing after mutationCount changes. */
        public void l(int mutationCount) throws AppSearchException {
        }
    }
}
