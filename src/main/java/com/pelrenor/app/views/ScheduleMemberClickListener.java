/*
 * Handles a pick from a dialog list of team members on the EditSchedule screen. The picked index
 * selects an entry in schedule.teamMembers, and that member's state value decides whether the
 * individual schedule screen opens or an explanatory dialog appears.
 */
package com.pelrenor.app.views;

import android.content.DialogInterface;
import android.content.Intent;

import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;

import com.pelrenor.app.R;
import com.pelrenor.app.models.ContactWithTeamMember;

public final class ScheduleMemberClickListener implements DialogInterface.OnClickListener {
    public final EditSchedule schedule;

    public ScheduleMemberClickListener(final EditSchedule schedule) {
        this.schedule = schedule;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final EditSchedule schedule = this.schedule;
        // A level of 0 or memberLevelActive opens the individual schedule. A level of
        // memberLevelInvitationRequired shows the not-invited dialog. Any other level shows the
        // not-downloaded dialog naming the contact.
        if (AppConstants.memberLevelActive != ((ContactWithTeamMember) schedule.teamMembers.get(which)).teamMember.state.value && 0 != ((ContactWithTeamMember) schedule.teamMembers.get(which)).teamMember.state.value) {
            if (AppConstants.memberLevelInvitationRequired != ((ContactWithTeamMember) schedule.teamMembers.get(which)).teamMember.state.value) {
                // The contact's name fills the format argument of the not-downloaded message. The
                // EditSchedule screen itself is passed as the dialog's action handler.
                AppDialogs.showActionDialog(schedule, schedule.getResources().getString(R.string.edit_schedule_cannot_add_schedule), schedule.getResources().getString(R.string.edit_schedule_has_not_download_app, new Object[]{((ContactWithTeamMember) schedule.teamMembers.get(which)).contact.getName()}), schedule.getResources().getString(R.string.edit_schedule_ask_him), schedule, "");
            } else {
                AppDialogs.showActionDialog(schedule, schedule.getResources().getString(R.string.edit_schedule_cannot_add_schedule), schedule.getResources().getString(R.string.edit_schedule_has_not_invited), schedule.getResources().getString(R.string.edit_schedule_got_it), schedule, "");
            }
        } else {
            // Opens IndividualSchedule with the contact name, the weekday and the member's phone
            // number. Request code 114 lets EditSchedule tell this result apart from its other
            // results.
            final Intent intent = new Intent(schedule, IndividualSchedule.class);
            intent.putExtra("name", ((ContactWithTeamMember) schedule.teamMembers.get(which)).contact.getName());
            intent.putExtra("int_weekday", schedule.weekday);
            intent.putExtra("number", ((ContactWithTeamMember) schedule.teamMembers.get(which)).teamMember.getPhoneNumber());
            schedule.startActivityForResult(intent, 114);
        }
    }
}
