package app.dispatch3;

import android.util.Pair;

import app.cache2.TaskDispatcher;

/** Passes a load event of a child source on, by kind: 0 started, 1 completed, 2 canceled. */
public final class LoadEventRelay implements Runnable {
    public final TaskDispatcher forwarder;
    public final Pair windowAndMediaPeriodId;
    public final ee.n_2 loadEventInfo;
    public final ee.s_2 mediaLoadData;
    public final int kind;

    public LoadEventRelay(TaskDispatcher forwarder, Pair windowAndMediaPeriodId, ee.n_2 loadEventInfo, ee.s_2 mediaLoadData, int kind) {
        this.forwarder = forwarder;
        this.windowAndMediaPeriodId = windowAndMediaPeriodId;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.kind = kind;
    }

    @Override
    public void run() {
        ee.b0_2 listener = ((MediaSourceList) forwarder.payload).mediaSourceListener;
        int windowIndex = (Integer) windowAndMediaPeriodId.first;
        ee.x_2 mediaPeriodId = (ee.x_2) windowAndMediaPeriodId.second;
        switch (kind) {
            case 0:
                listener.z(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
                return;
            case 1:
                listener.b(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
                return;
            default:
                listener.d(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
        }
    }
}
