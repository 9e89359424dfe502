// Stand-in for an androidx.fragment internal (R8 name c_2; not in the served fragment library): the step run once a transition operation is cancelled.
package androidx.fragment.app;

public interface c_2 extends Runnable {
}
