/*
 * Class loading sets defaultIndex to 0 and fills a local array with four new ThreadLocal
 * instances.
 */
package app.time;

public abstract class ThreadLocals {
    public static final int defaultIndex;

    static {
        defaultIndex = 0;
        ThreadLocal[] threadLocals = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            threadLocals[i] = new ThreadLocal();
        }
    }
}
