package app.dispatch;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Confirm button of a one-button dialog (kind 5): the first press closes the dialog and runs the
 * action; the shared flag makes any further press do nothing.
 */
public final class GuardedConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    public final int kind;
    public final AtomicBoolean pressed;
    public final Runnable action;

    public GuardedConfirmListener(int kind, AtomicBoolean pressed, Runnable action) {
        this.kind = kind;
        this.pressed = pressed;
        this.action = action;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        if (!this.pressed.compareAndSet(false, true)) {
            return;
        }
        dialog.dismissWithAnimation();
        if (this.action != null) {
            this.action.run();
        }
    }
}
