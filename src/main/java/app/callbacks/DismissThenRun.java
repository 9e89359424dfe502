/*
 * Runnable that closes a dialog and then runs an optional follow-up callback. The callback
 * therefore always sees the dialog already dismissed.
 */
package app.callbacks;

import android.app.Dialog;

public final class DismissThenRun implements Runnable {
    public DismissThenRun(Dialog message, Runnable r, int code) {
        this.kind = code;
        this.dialog = message;
        this.callback = r;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0:
                // Dismissal comes first so the follow-up starts after the dialog is gone. A null
                // callback only skips the second step.
                dialog.dismiss();
                if (callback != null) {
                    callback.run();
                }
                break;

            default:
                dialog.dismiss();
                if (callback != null) {
                    callback.run();
                }
                break;
        }
    }

    public final Runnable callback;
    public final Dialog dialog;
    public final int kind;
}
