// Stand-in for ExoPlayer 2's TsPayloadReader.TrackIdGenerator (ExoPlayer is not served), as named
// by R8.
package o5;

public class g0_2 {
    public final int c;
    public final int d;
    /** The current track id. */
    public int e = Integer.MIN_VALUE;

    public g0_2(int firstTrackId, int trackIdIncrement) {
        this.c = firstTrackId;
        this.d = trackIdIncrement;
    }

    /** generateNewId */
    public void a() {
        e = e == Integer.MIN_VALUE ? c : e + d;
    }

    /** maybeThrowUninitialized */
    public void b() {
        if (e == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }
}
