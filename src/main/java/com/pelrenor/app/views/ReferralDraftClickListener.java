/*
 * Sends a recommendation from the referral draft screen on click. Mode 0 and every other mode call
 * the same sendRecommendation, so mode has no effect on the outcome.
 */
package com.pelrenor.app.views;

import android.view.View;

public final class ReferralDraftClickListener implements View.OnClickListener {
    public final int mode;
    public final ReferralProgramDraftMessage message;

    public ReferralDraftClickListener(final ReferralProgramDraftMessage msg, final int mode) {
        this.mode = mode;
        message = msg;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0:
                message.sendRecommendation();
                break;
            default:
                message.sendRecommendation();
                break;
        }
    }
}
