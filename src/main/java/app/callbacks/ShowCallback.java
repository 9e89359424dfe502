/*
 * Show listener that sizes the stored dialog's window through AppDialogs for kind 0 and styles it
 * as floating through Navigator for every other kind; it ignores the dialog passed to onShow.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.DialogInterface;

public final class ShowCallback implements DialogInterface.OnShowListener {

    public final int kind;
    public final Dialog dialog;

    public ShowCallback(int kind, Dialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dlg) {
        switch (kind) {
            case 0:
                AppDialogs.sizeDialogWindow(dialog);
                break;
            default:
                Navigator.styleDialogAsFloating(dialog);
                break;
        }
    }
}
