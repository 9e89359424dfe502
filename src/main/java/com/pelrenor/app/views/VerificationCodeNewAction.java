package com.pelrenor.app.views;

/**
 * The "No" of the registered-website question on the new add-on screen (case 0): the number
 * stays as it is, and the answer is logged.
 */
public final class VerificationCodeNewAction implements Runnable {
    public final AddOnVerificationCodeNew activity;
    public final int action;

    public VerificationCodeNewAction(AddOnVerificationCodeNew activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 0) {
            activity.logAction("registered_website_no", activity.buildAnalyticsPrefix());
        }
    }
}
