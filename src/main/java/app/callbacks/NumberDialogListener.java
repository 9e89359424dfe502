package app.callbacks;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pelrenor.app.views.EditTextAutoClear;

/** Hears the input dialog of {@link AppDialogs#showInputDialog}: the entered value, or its dismissal. */
public interface NumberDialogListener {
    void onNumberSelected(String value, EditTextAutoClear input, SweetAlertDialog dialog);

    void onDialogDismissed(SweetAlertDialog dialog);
}
