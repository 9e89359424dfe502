package com.pelrenor.app.views;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;

/**
 * Buttons of the add-on verification code dialogs. Case 2 is the "No" of the
 * registered-website question: the number stays as it is, and the answer is logged.
 */
public final class DialogActionRunnable implements Runnable {
    public final AddOnVerificationCode activity;
    public final int action;

    public DialogActionRunnable(AddOnVerificationCode activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 2) {
            AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction,
                    "registered_website_no");
        }
    }
}
