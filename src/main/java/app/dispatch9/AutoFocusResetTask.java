package app.dispatch9;

import android.hardware.camera2.params.MeteringRectangle;

import futures.Completer;

/**
 * Timed work of a focus and metering request, picked by kind. 0: the auto-cancel; if the request
 * is still the current one, its regions are cleared and it completes unsuccessfully.
 */
public final class AutoFocusResetTask implements Runnable {
    public final MeteringRegionCalculator adapter;
    public final long requestId;
    public final int kind;

    public AutoFocusResetTask(MeteringRegionCalculator adapter, long requestId, int kind) {
        this.adapter = adapter;
        this.requestId = requestId;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 0 || adapter.sessionId != requestId) {
            return;
        }
        adapter.camera.sessionCallback.listeners.remove(adapter.sessionListener);
        adapter.afRects = new MeteringRectangle[0];
        adapter.aeRects = new MeteringRectangle[0];
        adapter.awbRects = new MeteringRectangle[0];
        adapter.afTriggered = false;
        adapter.autoCancelFuture = null;
        adapter.camera.updateSessionConfig();
        Completer<Boolean> completer = adapter.runningCompleter;
        if (completer != null) {
            completer.set(false);
            adapter.runningCompleter = null;
        }
    }
}
