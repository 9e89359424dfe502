// Stand-in for ExoPlayer's DefaultTrackSelector track info (R8 name e4.d_2; ExoPlayer is not served):
// keeps what it is built from.
package e4;

public class d_2 {
    public final int rendererIndex;
    public final m3.h0_2 trackGroup;
    public final int trackIndex;
    public final h_2 owner;
    public final int formatSupport;
    public final boolean enabled;
    public final c_2 predicate;
    public final int adaptationSupport;

    public d_2(int rendererIndex, m3.h0_2 trackGroup, int trackIndex, h_2 owner, int formatSupport,
            boolean enabled, c_2 predicate, int adaptationSupport) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.owner = owner;
        this.formatSupport = formatSupport;
        this.enabled = enabled;
        this.predicate = predicate;
        this.adaptationSupport = adaptationSupport;
    }
}
