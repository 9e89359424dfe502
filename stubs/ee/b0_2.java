// Stand-in for ExoPlayer 2's MediaSourceEventListener (ExoPlayer is not served), as named by R8:
// b onLoadCompleted, d onLoadCanceled, j onUpstreamDiscarded, t onLoadError,
// u onDownstreamFormatChanged, z onLoadStarted.
package ee;

import java.io.IOException;

public interface b0_2 {
    default void b(int windowIndex, x_2 mediaPeriodId, n_2 loadEventInfo, s_2 mediaLoadData) {
    }

    default void d(int windowIndex, x_2 mediaPeriodId, n_2 loadEventInfo, s_2 mediaLoadData) {
    }

    default void j(int windowIndex, x_2 mediaPeriodId, s_2 mediaLoadData) {
    }

    default void t(int windowIndex, x_2 mediaPeriodId, n_2 loadEventInfo, s_2 mediaLoadData, IOException error, boolean wasCanceled) {
    }

    default void u(int windowIndex, x_2 mediaPeriodId, s_2 mediaLoadData) {
    }

    default void z(int windowIndex, x_2 mediaPeriodId, n_2 loadEventInfo, s_2 mediaLoadData) {
    }
}
