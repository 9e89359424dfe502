// Stand-in for Glide's FactoryPools.Poolable as the merged pools see it (Glide's StateVerifier
// setter is package-private), as named by R8.
package pa;

public interface b {
    c_2 b();

    /** The recycled flag of a pooled object. */
    final class c_2 {
        public boolean a;
    }
}
