package com.pelrenor.app.views;

import android.view.View;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.PhoneNumberUtils;
import app.ads2.PhoneCallManager;

import com.pelrenor.app.R;
import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.models.MobileNumber;

import java.util.ArrayList;
import app.callbacks.AnalyticsEvent;

/**
 * Handles the call screen's buttons. The action picks the behaviour: 0 drops the pending contact,
 * 1 switches to it, and any other value hangs up.
 */
public final class PhoneCallClickListener implements View.OnClickListener {

    public final PhoneCallScreen screen;
    public final int action;

    public PhoneCallClickListener(PhoneCallScreen pcs, int action) {
        this.action = action;
        screen = pcs;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            // drop the pending contact
            case 0: {
                AppUtils.disableForSecond(v);
                screen.primaryParticipant = null;
                if (screen.participantAdapter != null) {
                    screen.participantAdapter.notifyDataSetChanged();
                }
                screen.updateCallViews();
                break;
            }

            // switch to the pending contact
            case 1: {
                AppUtils.disableForSecond(v);
                screen.callContact = screen.primaryParticipant;
                // The participant list is replaced, not appended to, so after switching the call
                // lists only the new current contact.
                screen.participants = new ArrayList<>();
                screen.participants.add(screen.callContact);
                screen.primaryParticipant = null;
                screen.updateCallViews();
                screen.participantsChanged = true;
                break;
            }

            // hang up
            default: {
                AppUtils.disableForSecond(v);
                AnalyticsLogger analytics = TrackableActivity.analytics;
                analytics.logEventWithLabel(screen.getScreen(), AnalyticsEvent.userAction, "hangup_button");
                // Once the call has ended the button only leaves the screen: both labels are logged
                // and endCall() is not called again.
                if (screen.callEnded) {
                    analytics.logEventWithLabel(screen.getScreen(), AnalyticsEvent.userAction, "hangup_button_force_exit");
                    screen.exitCallScreen();
                } else {
                    // The early-hang-up block applies only while elapsedTime is below 210. A null
                    // mobileNumber never blocks.
                    if (screen.elapsedSeconds < 210) {
                        MobileNumber mobileNumber = screen.mobileNumber;
                        // calls to China (country code 86) cannot be hung up this early
                        if (mobileNumber != null && PhoneNumberUtils.getCallingCode(mobileNumber.number) == 86) {
                            AppDialogs.showSimpleDialogNoCallback(screen.getString(R.string.make_call_cannot_hang_up_chinese_call), screen, null, screen.getString(R.string.dialog_ok));
                            // Returning here skips the hang-up logging and hangUp(), so the call
                            // continues.
                            return;
                        }
                    }
                    ContactEntry contact = screen.callContact;
                    analytics.logEventWithLabel(screen.getScreen(), AnalyticsEvent.hangUpCall,
                            contact == null ? "Null contact list item" : contact.getLogDescription());
                    // cancelledBeforeConnect is set before endCall(), so the end event it triggers is
                    // taken as a local hang-up. callEnded is set afterwards, just before beginHangUp().
                    screen.cancelledBeforeConnect = true;
                    app.ads2.PhoneCallManager2.getInstance().endCall();
                    screen.callEnded = true;
                    screen.beginHangUp();
                }
                break;
            }
        }
    }

}
