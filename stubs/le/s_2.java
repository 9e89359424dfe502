// Stand-in for ExoPlayer's chunk sample stream (ExoPlayer is not served), as named by R8:
// e the embedded streams, l the loading error, q whether a reset is pending.
package le;

public class s_2 {
    public Object[] e = new Object[0];
    public java.io.IOException l;
    public boolean q;
}
