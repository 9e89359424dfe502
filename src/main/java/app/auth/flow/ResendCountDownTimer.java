/*
 * Thirty-second countdown that ticks each second, shows the seconds left on the resend label, and
 * tells the activity when it ends.
 */
package app.auth.flow;

import android.os.CountDownTimer;


import com.pelrenor.app.R;
import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;

public final class ResendCountDownTimer extends CountDownTimer {
    public final UnifiedAccountPasswordActivity activity;

    public ResendCountDownTimer(UnifiedAccountPasswordActivity activity) {
        super(30000, 1000);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Rounding up shows 29.4 s left as 30, so any positive remainder never appears as 0.
        long secondsLeft = (long) Math.ceil(millisUntilFinished / 1000.0);
        activity.resendLabel.setText(
                activity.getString(R.string.verify_account_resend_now_countdown, secondsLeft));
    }

    @Override
    public final void onFinish() {
        UnifiedAccountPasswordActivity.onResendTimerFinished(activity);
    }
}
