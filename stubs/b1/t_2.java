// Stand-in for an R8-named SDK internal callback (b1.t_2) of a merged SDK task; its SDK is not served.
package b1;

public class t_2 {
    /** Receives the value; the stand-in keeps nothing. */
    public void a(e7.e_2 value) {
    }
}
