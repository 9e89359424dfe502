/*
 * Shows a loading dialog whose icon animation and timeout start when the dialog starts. The state
 * field drives all of it: it begins at 1, and onStart starts the animation and posts the timeout
 * only while it is 1. Both dismiss and onStop set it to 2, cancel the pending timeout and stop the
 * animation. dismissThen closes the dialog after work finishes and runs its follow-up only if the
 * dialog was still waiting and visible.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding2.ToolbarBinding;
import app.display.AnimatedIconDrawable;
import app.dispatch.ActionTask;
import bindings.ViewLookup;

import com.pelrenor.app.R;

public final class BasicLoadingDialog extends Dialog {

    public final Activity activity;
    public final ToolbarBinding binding;
    public final AnimatedIconDrawable animator;
    public final Handler handler;
    public final ActionTask timeoutTask;
    public final long timeoutMillis;
    // 1 while waiting, 2 once dismissed or stopped.
    public int state;

    public BasicLoadingDialog(
        final Activity activity,
        final Runnable onTimeout
    ) {
        super(activity);
        // Bound to the main looper, so the timeout is posted to and removed from the UI thread's
        // queue whichever thread builds the dialog.
        this.handler = new Handler(android.os.Looper.getMainLooper());
        this.state = 1;
        this.activity = activity;
        final View view = activity.getLayoutInflater().inflate(R.layout.dialog_basic_loading, null, false);
        final ImageView icon = (ImageView) requireView(view, R.id.basic_loading_icon);
        final TextView message = (TextView) requireView(view, R.id.basic_loading_message);
        final TextView title = (TextView) requireView(view, R.id.basic_loading_title);
        this.binding = new ToolbarBinding((LinearLayout) view, icon, message, title);
        this.animator = new AnimatedIconDrawable(activity);
        this.timeoutMillis = 3000L;
        // removeCallbacks cancels this same instance, so the field must keep holding the task that
        // was posted.
        this.timeoutTask = new ActionTask(7, this, onTimeout);
    }

    // Looks up a child view of the inflated layout, failing with its resource name when it is absent.
    private static View requireView(final View root, final int id) {
        final View found = ViewLookup.findChildViewById(id, root);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return found;
    }

    public final void dismissThen(Runnable runnable) {
        // Does nothing after dismiss, onStop or an earlier call has set state to 2, and also skips
        // a dialog that is not showing.
        if (state != 1) {
            return;
        }
        if (isShowing()) {
            // Checked before dismissing, and the follow-up is dropped when the activity is already
            // invalid.
            boolean destroyed = AppUtils.isActivityInvalid(activity);
            dismiss();
            if (!destroyed) {
                runnable.run();
            }
        }
    }

    @Override
    public final void dismiss() {
        state = 2;
        handler.removeCallbacks(timeoutTask);
        animator.stop();
        super.dismiss();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (state == 1) {
            animator.start();
            if (timeoutMillis > 0L) {
                handler.postDelayed(timeoutTask, timeoutMillis);
            }
        }
    }

    @Override
    public final void onStop() {
        // Only the constructor sets state to 1, so a stopped dialog that is shown again starts
        // neither the animation nor the timeout.
        state = 2;
        handler.removeCallbacks(timeoutTask);
        animator.stop();
        super.onStop();
    }

}
