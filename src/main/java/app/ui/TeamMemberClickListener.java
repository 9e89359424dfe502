package app.ui;

import android.view.View;

import app.callbacks.AnalyticsComponent;
import app.callbacks.Navigator;

import com.pelrenor.app.models.ContactWithTeamMember;

/**
 * Clicks on a team member row, by kind: 0 and 1 (the delete link of an invited member and of any
 * other member) select the member and ask to confirm the deletion; 2 (the row) opens the member's
 * contact details.
 */
public final class TeamMemberClickListener implements View.OnClickListener {
    public final TeamMemberAdapter adapter;
    public final int position;
    public final int kind;

    public TeamMemberClickListener(TeamMemberAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ContactWithTeamMember member = (ContactWithTeamMember) adapter.members.get(position);
        switch (kind) {
            case 0:
            case 1:
                adapter.selectedMember = member;
                adapter.showDeleteConfirmation();
                return;
            default:
                Navigator.openContactDetail(adapter.team, member.contact, AnalyticsComponent.NAVIGATION);
        }
    }
}
