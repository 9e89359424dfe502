package common;

import android.app.Activity;
import android.app.Dialog;

import app.callbacks.ContactUtils;
import events.EventListener2;

/**
 * Completion listener for a task run behind a progress dialog: the dialog closes on any outcome,
 * and kind 4 (a schedule saved from PersonalScheduleDetail) then redraws the screen so it shows
 * the saved state.
 */
public final class ProgressCallback implements EventListener2 {
    public final int kind;
    public final Activity activity;
    public final Dialog dialog;

    public ProgressCallback(int kind, Activity activity, Dialog dialog) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onEvent(String event) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // The window has already gone with its activity.
            }
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (kind == 4) {
            ContactUtils.refreshActivity(activity);
        }
    }
}
