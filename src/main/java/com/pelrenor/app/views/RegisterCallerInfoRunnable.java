package com.pelrenor.app.views;

import app.callbacks.Navigator;

import com.pelrenor.app.models.MobileNumber;

/**
 * Deferred step for the caller info screen. Action 0 calls the chosen number and any other action
 * closes the screen.
 */
public final class RegisterCallerInfoRunnable implements Runnable {
    public final int action;
    public final RegisterCallerInfo callerInfo;

    public RegisterCallerInfoRunnable(RegisterCallerInfo callerInfo, int action) {
        this.action = action;
        this.callerInfo = callerInfo;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                RegisterCallerInfo info = this.callerInfo;
                MobileNumber number = info.mobileNumber;
                // If no number has been chosen yet, nothing happens.
                if (number != null) {
                    Navigator.startPhoneCall(info, number);
                }
                break;
            }
            default: {
                this.callerInfo.finish();
                break;
            }
        }
    }
}
