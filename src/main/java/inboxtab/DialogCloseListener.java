package inboxtab;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Told when a dialog is closed without confirming.
 */
public interface DialogCloseListener {
    void onDialogClosed(SweetAlertDialog dialog);
}
