/*
 * Adapts one object to a SweetAlert button listener, a Play services task completion listener and
 * a task continuation, using its kind and an optional action. On a click it closes the dialog
 * first and then runs the action. Kind 1 cancels the dialog; every other kind dismisses it with
 * animation.
 */
package app.callbacks;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ActionCallback implements SweetAlertDialog.OnSweetClickListener, OnCompleteListener, Continuation {

    public final int kind;
    public final Runnable action;

    public ActionCallback(int kind, Runnable action) {
        this.kind = kind;
        this.action = action;
    }

    // OnSweetClickListener (kinds 0,1,2,3)
    @Override
    public void onClick(SweetAlertDialog dialog) {
        // Kinds 0 and 2 and the default branch behave alike. Only kind 1 differs, because it
        // cancels the dialog instead of animating the dismissal.
        switch (kind) {
            case 0: {
                dialog.dismissWithAnimation();
                if(action != null) action.run();
                break;
            }
            case 1: {
                dialog.cancel();
                if(action != null) action.run();
                break;
            }
            case 2: {
                dialog.dismissWithAnimation();
                if(action != null) action.run();
                break;
            }
            default: {
                dialog.dismissWithAnimation();
                if(action != null) action.run();
                break;
            }
        }
    }

    // Runs the action once the task completes.
    @Override
    public void onComplete(Task task) {
        // Runs whether the task succeeded, failed or was cancelled, since the task's result is
        // never read.
        if(action != null) action.run();
    }

    // Runs the action and continues with an empty task.
    @Override
    public Object then(Task task) {
        // The action must be non-null here, because this path has no null check and a null action
        // throws NullPointerException.
        action.run();
        return Tasks.forResult(null);
    }
}
