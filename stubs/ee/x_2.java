// Stand-in for ExoPlayer 2's MediaSource.MediaPeriodId (ExoPlayer is not served), as named by R8:
// a periodUid, d windowSequenceNumber, b copyWithPeriodUid.
package ee;

public class x_2 {
    public final Object a;
    public final long d;

    public x_2(Object periodUid, long windowSequenceNumber) {
        this.a = periodUid;
        this.d = windowSequenceNumber;
    }

    public x_2 b(Object newPeriodUid) {
        return a == null ? new x_2(newPeriodUid, d) : a.equals(newPeriodUid) ? this : new x_2(newPeriodUid, d);
    }
}
