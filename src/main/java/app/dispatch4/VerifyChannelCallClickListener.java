package app.dispatch4;

import android.view.View;

import app.ads2.PhoneCallManager2;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;

import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.VerifyChannelCallActivity;

/**
 * Buttons of the ringing verification call screen. Kind 0 answers: the call service accepts the
 * invite and opens the answer screen, so this one closes. Any other kind declines and closes.
 */
public final class VerifyChannelCallClickListener implements View.OnClickListener {
    public final VerifyChannelCallActivity activity;
    public final int kind;

    public VerifyChannelCallClickListener(VerifyChannelCallActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AppUtils.disableForSecond(view);
        switch (kind) {
            case 0:
                AnalyticsLogger.getInstance().logPair("VerifyChannelCall", "clickOnAnswer");
                activity.answered = true;
                PhoneCallManager2.getInstance().answerCall(activity);
                activity.finish();
                return;
            default:
                AnalyticsLogger.getInstance().logPair("VerifyChannelCall", "clickOnDecline");
                PhoneCallManager2.getInstance().rejectCall(activity);
                activity.finish();
                return;
        }
    }
}
