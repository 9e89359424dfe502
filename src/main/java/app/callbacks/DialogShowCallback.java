/*
 * Show listener whose kind picks what runs once a dialog appears, with the target cast to the type
 * that kind expects. Kind 0 sizes the reward dialog window and may arm a celebration. Kinds 1 and
 * 2 run a DialogLayoutRunnable, and every other kind runs a TaskRunnable.
 */
package app.callbacks;

import android.content.DialogInterface;

import app.dispatch4.TaskRunnable;

public final class DialogShowCallback implements DialogInterface.OnShowListener {

    public final int kind;
    public final Object target;

    public DialogShowCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        switch (kind) {
            case 0:
                ConsecutiveAdRewardDialog confirmDialog = (ConsecutiveAdRewardDialog) target;
                AppDialogs.sizeDialogWindow(confirmDialog);
                // Setting closing inside the check means a later show of the same dialog skips
                // this block while the flag stays true. The stored onStopAction is the celebration
                // built for the dialog's activity.
                if (confirmDialog.canWatchMore && !confirmDialog.closing && confirmDialog.isShowing()) {
                    confirmDialog.closing = true;
                    confirmDialog.onStopAction = AppDialogs.createRewardCelebration(confirmDialog.activity);
                }
                break;
            case 1:
                ((DialogLayoutRunnable) target).run();
                break;
            case 2:
                ((DialogLayoutRunnable) target).run();
                break;
            default:
                TaskRunnable taskRunnable = (TaskRunnable) target;
                taskRunnable.run();
                break;
        }
    }
}
