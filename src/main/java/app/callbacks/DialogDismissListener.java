package app.callbacks;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog, or cancels it for some ids.
 */
public class DialogDismissListener implements View.OnClickListener {
    private final int id;
    private final Dialog dialog;

    public DialogDismissListener(int id, Dialog dialog) {
        this.id = id;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 7:
            case 11:
            case 12:
                dialog.cancel();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
