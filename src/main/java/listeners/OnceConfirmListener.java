package listeners;

import app.callbacks.ResultCallback;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Confirm button of a dialog that reports its result once (kind 6): the first press closes the
 * dialog and reports "confirm"; the flag is shared with the dialog's cancel listener, so only the
 * first of confirm or cancel is reported.
 */
public final class OnceConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    public final int kind;
    public final ResultCallback callback;
    public final AtomicBoolean handled;

    public OnceConfirmListener(int kind, ResultCallback callback, AtomicBoolean handled) {
        this.kind = kind;
        this.callback = callback;
        this.handled = handled;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        if (!handled.compareAndSet(false, true)) {
            return;
        }
        dialog.dismissWithAnimation();
        callback.onEvent("confirm");
    }
}
