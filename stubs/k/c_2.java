// Stand-in for the TapResearch SDK's internal wrapper around a placement-request source (not served), as named by R8.
package k;

public class c_2 {
    public final g.d_2 source;

    public c_2(g.d_2 source) {
        this.source = source;
    }
}
