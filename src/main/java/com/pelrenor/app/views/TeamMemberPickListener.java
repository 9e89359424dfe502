package com.pelrenor.app.views;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelrenor.app.models.ContactWithTeamMember;

import java.util.List;

/**
 * Click on the team member pick list of the team schedule: options[i] was built from choices[i],
 * so the picked index names the member whose personal schedule opens (kind 1).
 */
public final class TeamMemberPickListener implements DialogInterface.OnClickListener {
    public final TeamSchedule screen;
    public final List choices;
    public final CharSequence[] options;
    public final int kind;

    public TeamMemberPickListener(TeamSchedule screen, List choices, CharSequence[] options, int kind) {
        this.screen = screen;
        this.choices = choices;
        this.options = options;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which < 0 || which >= choices.size()) {
            return;
        }
        Object choice = choices.get(which);
        if (kind != 1 || !(choice instanceof ContactWithTeamMember)) {
            return;
        }
        ContactWithTeamMember member = (ContactWithTeamMember) choice;
        Intent intent = new Intent(screen, PersonalScheduleDetail.class);
        intent.putExtra("contactId", member.contact.unifiedId);
        intent.putExtra("is_admin", screen.isAdmin);
        intent.putExtra("name", options[which].toString());
        intent.putExtra("number", member.teamMember.getPhoneNumber());
        screen.startActivity(intent);
    }
}
