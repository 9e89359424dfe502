package app.input;

import app.callbacks.NumberDialogListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** Cancel button of the input dialog: tells the listener the dialog was dismissed. */
public final class InputCancelListener implements SweetAlertDialog.OnSweetClickListener {
    public final NumberDialogListener listener;
    public final int kind;

    public InputCancelListener(NumberDialogListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        this.listener.onDialogDismissed(dialog);
    }
}
