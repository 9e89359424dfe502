// Stand-in for lifecycle-process's ProcessLifecycleOwner internals as R8 named them (t0): counters and flags whose fields the library keeps private.
package androidx.lifecycle;

public class t0_2 {
    /** Started activities. */
    public int a;
    /** Resumed activities. */
    public int b;
    /** ON_PAUSE was dispatched. */
    public boolean c = true;
    /** ON_STOP was dispatched. */
    public boolean d = true;
    /** The process lifecycle. */
    public final LifecycleRegistry f;

    public t0_2(LifecycleOwner owner) {
        f = new LifecycleRegistry(owner);
    }
}
