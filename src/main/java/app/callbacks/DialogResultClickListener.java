/*
 * Click listener that records the pressed dialog button in a shared AtomicReference and then
 * dismisses the dialog: mode 0 stores "cancel", and any other mode stores "got_it".
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import java.util.concurrent.atomic.AtomicReference;

public final class DialogResultClickListener implements View.OnClickListener {
    public final int mode;
    public final AtomicReference result;
    public final Dialog dialog;

    public DialogResultClickListener(AtomicReference atomicRef, Dialog dialog, int mode) {
        this.mode = mode;
        this.result = atomicRef;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AtomicReference ref2;
        Dialog dialog;
        String str;
        switch (this.mode) {
            case 0:
                ref2 = this.result;
                str = "cancel";
                break;
            default:
                ref2 = this.result;
                str = "got_it";
                break;
        }
        // The result is set before dismiss(), so dismiss listeners reading the same reference,
        // such as FeedbackDismissListener's selectedOption, see the choice.
        ref2.set(str);
        dialog = this.dialog;
        dialog.dismiss();
    }
}
