// Stand-in for CameraX's list future (camera-core is not served), as named by R8: b_3 holds its
// input futures and a their values until it is done.
package e1;

public class i_2 {
    /** The input futures. */
    public Object b_3;
    /** The collected values. */
    public Object a;
}
