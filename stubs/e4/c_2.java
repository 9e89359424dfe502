// Stand-in for an ExoPlayer DefaultTrackSelector format predicate (R8 name e4.c_2; ExoPlayer is not served).
package e4;

public class c_2 {
    public final o_2 parameters;
    public final int kind;

    public c_2(o_2 parameters, int kind) {
        this.parameters = parameters;
        this.kind = kind;
    }
}
