/*
 * Closes the held Dialog when the view is clicked. The values 0 through 10 and every other value
 * share a single branch, so the variant has no effect on behaviour.
 */
package app.display;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final int variant;
    public final Dialog dialog;

    /**
     * onClick calls dismiss on this dialog without a null check.
     */
    public DismissClickListener(int variant, Dialog dialog) {
        this.variant = variant;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Every variant only dismisses the dialog.
        switch (variant) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            default:
                dialog.dismiss();
                break;
        }
    }
}
