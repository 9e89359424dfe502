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
                screen.pendingContact = null;
                screen.contactsAdapter.notifyDataSetChanged();
                screen.updateCallViews();
                break;
            }

            // switch to the pending contact
            case 1: {
                AppUtils.disableForSecond(v);
                screen.currentContact = screen.pendingContact;
                // The participant list is replaced, not appended to, so after switching the call
                // lists only the new current contact.
                screen.callParticipants = new ArrayList<>();
                screen.callParticipants.add(screen.currentContact);
                screen.pendingContact = null;
                screen.updateCallViews();
                screen.participantsChanged = true;
                break;
            }

            // hang up
            default: {
                AppUtils.disableForSecond(v);
                AnalyticsLogger analytics = TrackableActivity.analytics;
                analytics.logEventWithLabel(screen.getScreen(), AnalyticsEvent.userAction, "hangup_button");
                // Force exit logs both labels and never calls PhoneCallManager.hangUp().
                if (screen.forceExitEnabled) {
                    analytics.logEventWithLabel(screen.getScreen(), AnalyticsEvent.userAction, "hangup_button_force_exit");
                    screen.forceExit();
                } else {
                    // The early-hang-up block applies only while elapsedTime is below 210. A null
                    // mobileNumber never blocks.
                    if (screen.elapsedTime < 210) {
                        MobileNumber mobileNumber = screen.mobileNumber;
                        // calls to China (country code 86) cannot be hung up this early
                        if (mobileNumber != null && PhoneNumberUtils.getCountryCode(mobileNumber.number) == 86) {
                            AppDialogs.showSimpleDialogNoCallback(screen.getString(R.string.make_call_cannot_hang_up_chinese_call), screen, null, screen.getString(R.string.dialog_ok));
                            // Returning here skips the hang-up logging and hangUp(), so the call
                            // continues.
                            return;
                        }
                    }
                    ContactEntry contact = screen.currentContact;
                    analytics.logEventWithLabel(screen.getScreen(), AnalyticsEvent.hangUpCall,
                            contact == null ? "Null contact list item" : contact.getLogDescription());
                    // hangUpRequested is set before hangUp() so anything hangUp() triggers already
                    // sees it. callEnding is set afterwards, just before finishCall().
                    screen.hangUpRequested = true;
                    app.ads2.PhoneCallManager2.getInstance().endCall();
                    screen.callEnding = true;
                    screen.finishCall();
                }
                break;
            }
        }
    }

}
