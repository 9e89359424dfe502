package app.callbacks;

import android.app.Activity;

import com.pelrenor.app.models.ContactEntry;

/**
 * A call that waits for credits (kind 0): once credits were added, the call to number is placed
 * from activity. The contact and the screen it started from are kept with it.
 */
public final class PendingCallAction implements Runnable {
    public final String number;
    public final Activity activity;
    public final ContactEntry contact;
    public final AnalyticsComponent screen;
    public final int kind;

    public PendingCallAction(String number, Activity activity, ContactEntry contact, AnalyticsComponent screen, int kind) {
        this.number = number;
        this.activity = activity;
        this.contact = contact;
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!AppUtils.isActivityInvalid(activity)) {
            Navigator.startCall(activity, number);
        }
    }
}
