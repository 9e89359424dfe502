package app.dispatch;

import android.app.Activity;
import android.widget.TextView;

import app.callbacks.NumberDialogListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pelrenor.app.views.EditTextAutoClear;

/**
 * Confirm button of the input dialog (kind 1): hands the typed value, trimmed, to the dialog's
 * listener together with the input and the dialog; the listener decides whether to close it.
 */
public final class InputConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    public final NumberDialogListener listener;
    public final TextView input;
    public final Activity activity;
    public final String hint;
    public final int kind;

    public InputConfirmListener(NumberDialogListener listener, TextView input, Activity activity, String hint, int kind) {
        this.listener = listener;
        this.input = input;
        this.activity = activity;
        this.hint = hint;
        this.kind = kind;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        String value = this.input.getText().toString().trim();
        this.listener.onNumberSelected(value, (EditTextAutoClear) this.input, dialog);
    }
}
