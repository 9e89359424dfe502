// Stand-in for CameraX's CameraManagerCompat implementation (R8 name v0.h_2; CameraX is not served).
// R8 merged small holder classes into the same name: the 4-argument form holds two values by kind.
package v0;

public class h_2 {
    /** The platform CameraManager. */
    public Object c;
    /** Second value of a holder (kind 11: the eSIM cache snapshot searched for c). */
    public Object b_3;
    public int kind;

    public h_2() {
    }

    public h_2(Object first, Object second, boolean unused, int kind) {
        this.c = first;
        this.b_3 = second;
        this.kind = kind;
    }

    /** A pair holder: c the first value, b_3 the second (analytics events: flags and event times). */
    public h_2(Object first, Object second) {
        this.c = first;
        this.b_3 = second;
    }
}
