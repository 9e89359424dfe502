package app.dispatch3;

import android.util.Pair;

import app.cache2.TaskDispatcher;

/** Passes a media-data event of a child source on, by kind: 0 upstream discarded, 1 format changed. */
public final class MediaDataEventRelay implements Runnable {
    public final TaskDispatcher forwarder;
    public final Pair windowAndMediaPeriodId;
    public final ee.s_2 mediaLoadData;
    public final int kind;

    public MediaDataEventRelay(TaskDispatcher forwarder, Pair windowAndMediaPeriodId, ee.s_2 mediaLoadData, int kind) {
        this.forwarder = forwarder;
        this.windowAndMediaPeriodId = windowAndMediaPeriodId;
        this.mediaLoadData = mediaLoadData;
        this.kind = kind;
    }

    @Override
    public void run() {
        ee.b0_2 listener = ((MediaSourceList) forwarder.payload).mediaSourceListener;
        int windowIndex = (Integer) windowAndMediaPeriodId.first;
        ee.x_2 mediaPeriodId = (ee.x_2) windowAndMediaPeriodId.second;
        if (kind == 0) {
            listener.j(windowIndex, mediaPeriodId, mediaLoadData);
        } else {
            listener.u(windowIndex, mediaPeriodId, mediaLoadData);
        }
    }
}
