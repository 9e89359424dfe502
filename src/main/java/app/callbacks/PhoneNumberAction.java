package app.callbacks;

import android.app.Activity;

import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;

/**
 * Acts on a number (or e-mail) from an activity. Without a mode, and in modes 3 and 4 (a message's
 * call button with its number or description), it places a call after Navigator's prechecks;
 * mode 1 routes a just-created account on like any signed-in user; mode 5 opens the verification
 * upgrade page for the number.
 */
public final class PhoneNumberAction implements Runnable {
    public final Activity activity;
    public final String number;
    public final int mode;

    public PhoneNumberAction(Activity activity, String number) {
        this(activity, number, 0);
    }

    public PhoneNumberAction(Activity activity, String number, int mode) {
        this.activity = activity;
        this.number = number;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1:
                UnifiedAccountPasswordActivity.routeAfterAuth(activity, number, null);
                return;
            case 5:
                Navigator.openVerificationUpgrade(activity, number);
                return;
            default:
                Navigator.startCall(activity, number);
        }
    }
}
