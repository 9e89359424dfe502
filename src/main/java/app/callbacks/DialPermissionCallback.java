package app.callbacks;

import android.app.Activity;

import com.pelrenor.app.models.ContactEntry;

/** Runs once the microphone permission is granted: places the call to the number. */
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
        Navigator.startCall(activity, number);
    }
}
