package com.pelrenor.app.db;

import com.pelrenor.app.views.CallEndedTask;

/** Runs the end-of-call flow once a call has ended. */
public class ReminderWrapper {
    /** Hands the low-balance result to the task, which shows the matching post-call screen. */
    public void handleCallEnded(boolean lowBalance, CallEndedTask task) {
        task.accept(lowBalance);
    }
}
