package app.callbacks;

import android.app.Activity;

import com.pelrenor.app.models.ContactEntry;

/**
 * Runs once the microphone permission is granted: goes on as MultiModeTask's granted path does
 * (the account's verification, then the server's call pre-check, then the call).
 */
public final class DialPermissionCallback implements Runnable {
    public final Activity activity;
    public final boolean specialNumber;
    public final String number;
    public final AnalyticsComponent component;
    public final ContactEntry entry;

    public DialPermissionCallback(Activity activity, boolean specialNumber, String number, AnalyticsComponent component,
            ContactEntry entry) {
        this.activity = activity;
        this.specialNumber = specialNumber;
        this.number = number;
        this.component = component;
        this.entry = entry;
    }

    @Override
    public void run() {
        new MultiModeTask(activity, specialNumber, number, component, entry).onStart();
    }
}
