package app.dispatch9;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;

import futures.Completer;

/**
 * Watches the capture results of a focus and metering request and completes its completer once
 * focus has settled: true when AF locked in focus (or no AF scan was needed), false otherwise.
 */
public final class CameraCaptureCallback {
    public final MeteringRegionCalculator adapter;
    public final boolean afLockAchievable;
    public final MeteringRectangle[] afRects;
    public final MeteringRectangle[] aeRects;
    public final MeteringRectangle[] awbRects;

    public CameraCaptureCallback(MeteringRegionCalculator adapter, boolean afLockAchievable, MeteringRectangle[] afRects,
            MeteringRectangle[] aeRects, MeteringRectangle[] awbRects) {
        this.adapter = adapter;
        this.afLockAchievable = afLockAchievable;
        this.afRects = afRects;
        this.aeRects = aeRects;
        this.awbRects = awbRects;
    }

    /** Takes one capture result's AF state; returns true once the request is done (the listener can go). */
    public boolean onCaptureResult(Integer afState) {
        adapter.resultCheckCount++;
        boolean settled;
        boolean success;
        if (adapter.afTriggered && afLockAchievable) {
            settled = afState != null && (afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
                    || afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED);
            success = afState != null && afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED;
        } else {
            settled = true;
            success = !adapter.afTriggered;
        }
        if (!settled) {
            return false;
        }
        adapter.focusCompleted = true;
        Completer<Boolean> completer = adapter.runningCompleter;
        if (completer != null) {
            completer.set(success);
            adapter.runningCompleter = null;
        }
        return true;
    }
}
