/*
 * Handles a choice in a list dialog for one of three screens, picked by the mode set at
 * construction. The items and data it needs sit in two loosely typed fields. Mode 0 serves the
 * refund screen: picking the reason already selected just closes the dialog. Otherwise it shows a
 * request-received alert if a refund was already submitted, or an input dialog for the new reason.
 * Mode 1 opens the schedule detail of the team member whose name was picked. Any other mode passes
 * the chosen key to the verification code screen.
 */
package com.pelrenor.app.views;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.AppDialogs;
import app.coachmark.OnboardingUtils;
import com.pelrenor.app.R;
import com.pelrenor.app.models.ContactWithTeamMember;
import com.pelrenor.app.models.MultiPurposeHandler;
import com.pelrenor.app.models.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final AppCompatActivity activity;
    public final Object items;
    public final Serializable data;
    public final int mode;

    /**
     * In the refund form, mode is fixed at 0, the reason labels go into items and the current
     * reason into data.
     */
    public DialogChoiceListener(RequestARefund refund, CharSequence[] reasons, String current) {
        this.mode = 0;
        this.activity = refund;
        this.items = reasons;
        this.data = current;
    }

    /**
     * The second argument is stored in data and the third in items. Mode 1 therefore reads the
     * contact list from data and the names from items, and mode 2 reads a value from data and the
     * keys from items.
     */
    public DialogChoiceListener(TrackableActivity dataObj, Serializable items, Object dummy, int mode) {
        this.mode = mode;
        this.activity = dataObj;
        this.data = items;
        this.items = dummy;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        Object oldValue = this.items;
        Serializable newValue = this.data;
        AppCompatActivity tActivity = this.activity;
        switch (mode) {
            case 0:
                RequestARefund activity = (RequestARefund) tActivity;
                CharSequence[] items = (CharSequence[]) oldValue;
                String selected = (String) newValue;
                // which indexes the items array, so it must lie within the labels the dialog was
                // built from.
                if (items[which].equals(selected)) {
                    di.dismiss();
                } else {
                    String selectedReason = (String) items[which];
                    // Once a refund request has been submitted, a new reason only brings up the
                    // received notice and the input dialog is not offered again.
                    if (OnboardingUtils.getBoolean(UserInfo.instance, "has_submitted_refund_request")) {
                        AppDialogs.showAlertDialog(activity, activity.getString(R.string.refund_input_dialog_request_received), activity.getString(R.string.refund_input_dialog_request_received_content), activity.getString(R.string.ok), new RunnableTask(activity, 18));
                        di.dismiss();
                    } else {
                        String submitText = activity.getResources().getString(R.string.submit);
                        String cancelText = activity.getResources().getString(R.string.cancel);
                        // The handler receives the newly chosen reason, so the text the user
                        // submits is paired with it and not with the previous reason.
                        AppDialogs.showInputDialog(activity, activity.getString(R.string.refund_input_dialog_title), "", activity.getString(R.string.refund_input_dialog_input_filed), 1, submitText, cancelText, new MultiPurposeHandler(16, activity, selectedReason));
                        di.dismiss();
                    }
                }
                break;
            case 1:
                TeamSchedule teamSchedule = (TeamSchedule) tActivity;
                ArrayList dataList = (ArrayList) newValue;
                CharSequence[] filteredNames = (CharSequence[]) oldValue;

                teamSchedule.getClass();
                for (Object source : dataList) {
                    ContactWithTeamMember next = (ContactWithTeamMember) source;
                    // The picked label is mapped back to a contact by comparing display names,
                    // because the dialog holds only the names.
                    if (next.contact.getDisplayName().contentEquals(filteredNames[which])) {
                        Intent intent = new Intent(teamSchedule, PersonalScheduleDetail.class);
                        intent.putExtra("number", next.teamMember.getPhoneNumber());
                        intent.putExtra("contactId", next.contact.unifiedId);
                        intent.putExtra("is_admin", teamSchedule.isAdmin);
                        intent.putExtra("name", next.contact.getName());
                        teamSchedule.startActivity(intent);
                    }
                }
                break;
            default:
                VerificationCodeInboxActivity vcActivity = (VerificationCodeInboxActivity) tActivity;
                String selectedValue = (String) newValue;
                ArrayList keys = (ArrayList) oldValue;
                // The value from data and the key at the chosen index are passed on together.
                vcActivity.showRegisteredWebsiteDialog(selectedValue, (String) keys.get(which));
                break;
        }
    }
}
