/*
 * Runnable that acts on one view by kind: it re-enables the view, reapplies IME padding and
 * requests a new inset pass, or shows the soft keyboard for it. Kinds 1, 2, 3 and 5 do the same
 * inset work. Kind 4 and the default both show the keyboard and differ only in the flag passed.
 */
package app.callbacks;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;

public final class ViewRunnable implements Runnable {

    public final int kind;
    public final View view;

    public ViewRunnable(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                view.setEnabled(true);
                break;
            case 1:
                // The padding setup runs before the request, so the new inset pass sees it.
                AppUtils.applyImePaddingInsets(view);
                ViewCompat.requestApplyInsets(view);
                break;
            case 2:
                AppUtils.applyImePaddingInsets(view);
                ViewCompat.requestApplyInsets(view);
                break;
            case 3:
                AppUtils.applyImePaddingInsets(view);
                ViewCompat.requestApplyInsets(view);
                break;
            case 4:
                // This branch passes flag 0, while the default branch passes 1, which is
                // InputMethodManager.SHOW_IMPLICIT.
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService("input_method");
                imm.showSoftInput(view, 0);
                break;
            case 5:
                AppUtils.applyImePaddingInsets(view);
                ViewCompat.requestApplyInsets(view);
                break;
            default:
                InputMethodManager imm2 = view.getContext().getSystemService(InputMethodManager.class);
                imm2.showSoftInput(view, 1);
                break;
        }
    }
}
