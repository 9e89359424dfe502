package com.pelrenor.app.views;

/**
 * The "Yes" of the registered-website question on the new add-on screen (case 0): the number is
 * known to that service, so the screen offers to switch to another number.
 */
public final class VerificationCodeNewRunnable implements Runnable {
    public final AddOnVerificationCodeNew activity;
    public final String service;
    public final int action;

    public VerificationCodeNewRunnable(AddOnVerificationCodeNew activity, String service, int action) {
        this.activity = activity;
        this.service = service;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 0) {
            activity.showSwitchNumberDialog(service);
        }
    }
}
