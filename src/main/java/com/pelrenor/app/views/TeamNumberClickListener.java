/*
 * Handles clicks on a team number screen by action code: 0 starts the team plan upgrade screen
 * with the team's size, phone numbers and members, 1 opens the invite, and every other value edits
 * the schedule.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.view.View;

import com.pelrenor.app.models.ContactWithTeamMember;

import java.util.ArrayList;

public final class TeamNumberClickListener implements View.OnClickListener {

    public final int action;
    public final TeamNumber number;

    public TeamNumberClickListener(TeamNumber number, int action) {
        this.action = action;
        this.number = number;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 1:{
                number.openInvite();
                break;
            }
            case 2: {
                number.editSchedule();
                break;
            }
            // Reached for any code other than 0, 1 and 2; its place before case 0 does not matter,
            // since each case breaks and none falls through.
            default: {
                number.editSchedule();
                break;
            }
            // open the team plan upgrade screen
            case 0: {
                ArrayList<ContactWithTeamMember> teamMembers = number.teamMembers;
                // teamSize and the loop read the same list, so teamSize always equals the number
                // of entries put in memberEmails.
                int teamSize = teamMembers.size();
                ArrayList<String> memberEmails = new ArrayList<>();
                for (int i = 0; i < number.teamMembers.size(); i++) {
                    // The "memberEmails" extra holds each member's phone number, in team order.
                    memberEmails.add(teamMembers.get(i).teamMember.getPhoneNumber());
                }
                Intent intent = new Intent(number, UpgradeToTeamPlan.class);
                intent.putExtra("teamSize", teamSize);
                intent.putStringArrayListExtra("memberEmails", memberEmails);
                intent.putParcelableArrayListExtra("teamMembers", teamMembers);
                // Request code 113 identifies this result when it returns to number's
                // onActivityResult.
                number.startActivityForResult(intent, 113);
                break;
            }

        }
    }
}
