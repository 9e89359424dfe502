// Stand-in for the TapResearch SDK's internal holder of a g.c_2 source (not served), as named by R8.
package qj;

public class c_2 {
    public final g.c_2 source;

    public c_2(g.c_2 source) {
        this.source = source;
    }
}
