// Stand-in for ExoPlayer 2's media-source event dispatcher (ExoPlayer is not served), as named by R8:
// no listener is registered here, so events go nowhere.
package w3;

public class d_2 {
    public d_2() {
    }

    /** A dispatcher timed by clock. */
    public d_2(p3.m_2 clock) {
    }

    public void a(Integer windowIndex, Object mediaPeriodId, Object mediaLoadData) {
    }

    /** Event times by event id, as an analytics collector keeps them. */
    public final android.util.SparseArray e = new android.util.SparseArray();
}
