package app.callbacks;

import android.app.Activity;

import com.pelrenor.app.models.ContactEntry;

/** Merged-lambda group of the dial flow. Case 1: dial again with the same arguments (after a renewal). */
public final class DialRetryRunnable implements Runnable {
    private final String number;
    private final Activity activity;
    private final ContactEntry entry;
    private final AnalyticsComponent component;
    private final int caseId;

    public DialRetryRunnable(String number, Activity activity, ContactEntry entry, AnalyticsComponent component, int caseId) {
        this.number = number;
        this.activity = activity;
        this.entry = entry;
        this.component = component;
        this.caseId = caseId;
    }

    @Override
    public void run() {
        if (caseId == 1) {
            Navigator.dialNumber(number, activity, entry, component);
        }
    }
}
