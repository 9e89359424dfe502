// Stand-in for ExoPlayer's AudioAttributes (R8 name dd.e_2; ExoPlayer is not served): the values a platform AudioAttributes is built from.
package dd;

public class e_2 {
    /** Content type. */
    public int a;
    /** Flags. */
    public int b;
    /** Usage. */
    public int c;
    /** Allowed capture policy. */
    public int d = 1;
    /** Spatialization behavior. */
    public int e;
}
