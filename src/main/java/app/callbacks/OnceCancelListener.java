/*
 * Reports "cancel" to the callback the first time a dialog is cancelled. The AtomicBoolean comes
 * from the caller, so another listener sharing it can claim the single result first, and this one
 * then stays silent.
 */
package app.callbacks;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OnceCancelListener implements DialogInterface.OnCancelListener {
    public final ResultCallback callback;
    public final AtomicBoolean cancelled;

    public OnceCancelListener(ResultCallback resultCallback, AtomicBoolean atomicBoolean) {
        this.callback = resultCallback;
        this.cancelled = atomicBoolean;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        if (this.cancelled.compareAndSet(false, true)) {
            this.callback.onResult("cancel");
        }
    }
}
