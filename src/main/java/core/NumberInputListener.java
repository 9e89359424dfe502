package core;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pelrenor.app.views.EditTextAutoClear;

/**
 * Told when the user confirms a number typed into a dialog's input field.
 */
public interface NumberInputListener {
    void onNumberEntered(String text, EditTextAutoClear input, SweetAlertDialog dialog);
}
