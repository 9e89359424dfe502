package app.callbacks;

import android.app.Dialog;
import android.view.View;

/** A dialog button that closes the dialog and then runs its action (kind names the button). */
public final class DismissRunClickListener implements View.OnClickListener {
    public final int kind;
    private final Dialog dialog;
    private final Runnable action;

    public DismissRunClickListener(int kind, Dialog dialog, Runnable action) {
        this.kind = kind;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (action != null) {
            action.run();
        }
    }
}
