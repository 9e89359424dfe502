// Stand-in for ExoPlayer 2's DrmSessionEventListener (ExoPlayer is not served), as named by R8:
// k onDrmKeysLoaded, l onDrmKeysRestored, m onDrmKeysRemoved, q onDrmSessionAcquired,
// r onDrmSessionManagerError.
package gd;

import ee.x_2;

public interface h_2 {
    default void k(int windowIndex, x_2 mediaPeriodId) {
    }

    default void l(int windowIndex, x_2 mediaPeriodId) {
    }

    default void m(int windowIndex, x_2 mediaPeriodId) {
    }

    default void q(int windowIndex, x_2 mediaPeriodId, int state) {
    }

    default void r(int windowIndex, x_2 mediaPeriodId, Exception error) {
    }
}
