// Stand-in for media3's AudioFocusManager focus listener (R8 name bd.c_2; media3 is not served): holds the manager it reports to.
package bd;

public class c_2 {
    /** The audio focus manager (d_2). */
    public final Object c;

    public c_2(Object manager) {
        this.c = manager;
    }
}
