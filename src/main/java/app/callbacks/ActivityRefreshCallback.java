/*
 * Refreshes the stored activity through ContactUtils.refreshActivity whenever an event arrives;
 * neither mode nor the event string changes the outcome, since every branch makes the same call.
 */
package app.callbacks;

import android.app.Activity;

import events.EventListener2;

public final class ActivityRefreshCallback implements EventListener2 {
    public final int mode;
    public final Activity activity;

    public ActivityRefreshCallback(Activity activity, int index) {
        this.mode = index;
        this.activity = activity;
    }

    @Override
    public final void onEvent(String event) {
        switch (this.mode) {
            case 0:
                ContactUtils.refreshActivity(this.activity);
                return;
            case 1:
                ContactUtils.refreshActivity(this.activity);
                return;
            default:
                ContactUtils.refreshActivity(this.activity);
        }
    }
}
