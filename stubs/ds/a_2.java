// Stand-in for Kotlin's deep-recursion internals, as named by R8: a is the "no result yet" marker.
package ds;

public final class a_2 {
    public static final Object a = new Object();

    private a_2() {
    }
}
