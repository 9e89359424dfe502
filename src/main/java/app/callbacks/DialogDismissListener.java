package app.callbacks;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Dismisses the dialog, or cancels it for some ids. Built with a target instead, it is the
 * dialog's dismiss listener and runs the target (a Runnable) when the dialog goes away.
 */
public class DialogDismissListener implements View.OnClickListener, DialogInterface.OnDismissListener {
    private final int id;
    private final Dialog dialog;
    private final Object target;

    public DialogDismissListener(Object target, int id) {
        this.id = id;
        this.dialog = null;
        this.target = target;
    }

    public DialogDismissListener(int id, Dialog dialog) {
        this.id = id;
        this.dialog = dialog;
        this.target = null;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (target instanceof Runnable) {
            ((Runnable) target).run();
        }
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
