/*
 * Click handler for VerificationInstructionActivity; kind picks the action. Kind 0 toggles the tip
 * banner, 1 hides it, 2 opens ReceiveVerificationCode, and any other kind opens
 * VerificationCodeInboxActivity. Every branch first calls AppUtils.disableForSecond on the tapped
 * view.
 */
package app.verification;

import android.content.Intent;
import android.view.View;

import app.callbacks.AppUtils;

import com.pelrenor.app.views.ReceiveVerificationCode;
import com.pelrenor.app.views.VerificationInstructionActivity;
import com.pelrenor.app.views.VerificationCodeInboxActivity;

/**
 * Handles the hint toggle and navigation buttons of VerificationInstructionActivity.
 */
public final class VerificationInstructionClickListener implements View.OnClickListener {
    public final int kind;
    public final VerificationInstructionActivity activity;

    public VerificationInstructionClickListener(VerificationInstructionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VerificationInstructionActivity activity = this.activity;
        switch (kind) {
            case 0: {
                int requestCode = VerificationInstructionActivity.requestCode;
                activity.getClass();
                AppUtils.disableForSecond(view);
                View hintView = activity.tipBanner;
                // A visible banner is hidden, and an invisible or gone one is shown. Without a
                // banner view, the tap only disables the view.
                if (hintView != null) {
                    activity.setTipBannerVisible(hintView.getVisibility() != View.VISIBLE);
                }
                break;
            }

            case 1: {
                int requestCode = VerificationInstructionActivity.requestCode;
                activity.getClass();
                AppUtils.disableForSecond(view);
                activity.setTipBannerVisible(false);
                break;
            }

            case 2: {
                int requestCode = VerificationInstructionActivity.requestCode;
                activity.getClass();
                AppUtils.disableForSecond(view);
                // Starts the screen with the activity itself as the context and no extras.
                activity.startActivity(new android.content.Intent(activity, ReceiveVerificationCode.class));
                break;
            }

            default: {
                int requestCode = VerificationInstructionActivity.requestCode;
                activity.getClass();
                AppUtils.disableForSecond(view);
                // Any kind other than 0 to 2 lands here, so a new kind value needs its own case or
                // it will open the inbox.
                activity.startActivity(new Intent(activity, VerificationCodeInboxActivity.class));
                break;
            }
        }
    }
}
