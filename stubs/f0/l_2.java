// Stand-in for AppSearch's local-storage session (R8 name f0.l_2; the local-storage backend is not served): the session over its search implementation a.
package f0;

import androidx.appsearch.exceptions.AppSearchException;

public class l_2 {
    public final Impl a = new Impl();

    /** The search implementation; nothing is stored here, so there is never anything to optimize. */
    public static class Impl {
        /** Checks whether the index needs optimizing after mutationCount changes. */
        public void l(int mutationCount) throws AppSearchException {
        }
    }
}
