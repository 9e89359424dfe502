package app.ui;

import android.app.ProgressDialog;
import android.view.View;

import app.callbacks.AppDialogs;
import app.callbacks.ClickDispatcher2;

import com.pelrenor.app.R;
import com.pelrenor.app.models.ContactWithTeamMember;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TeamNumber;

import java.util.ArrayList;

/**
 * Click listener used with {@link TeamMemberAdapter}.
 *
 * <p>Supports these behaviours controlled by {@link #actionType}:
 * <ul>
 *   <li><b>0</b> and <b>1</b> – select the clicked row's member and call
 *       {@code showDeleteConfirmation()} on the adapter</li>
 *   <li><b>other</b> – schedule / invite flow; when members are loaded and the account
 *       plan contains "team", fetches the team with a progress dialog, otherwise shows
 *       an invite dialog</li>
 * </ul>
 */
public final class ContactClickListener implements View.OnClickListener {

    /** Dispatch key controlling which behaviour is executed. See class-level doc for values. */
    public final int actionType;

    /** Reference back to the outer adapter. */
    public final TeamMemberAdapter presenter;

    /** Adapter position of the target row. */
    public final int position;

    /**
     * Creates a new ContactClickListener.
     *
     * @param presenter  the outer {@link TeamMemberAdapter}
     * @param position   adapter position of the target row
     * @param actionType determines which behaviour runs on click
     */
    public ContactClickListener(TeamMemberAdapter presenter, int position, int actionType) {
        this.actionType = actionType;
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (actionType) {
            case 0:
                TeamMemberAdapter adapter = this.presenter;
                // Actions 0 and 1 do the same thing: remember the row's member, then ask for
                // delete confirmation.
                adapter.selectedMember = (ContactWithTeamMember) adapter.members.get(this.position);
                adapter.showDeleteConfirmation();
                return;
            case 1:
                adapter = this.presenter;
                adapter.selectedMember = (ContactWithTeamMember) adapter.members.get(this.position);
                adapter.showDeleteConfirmation();
                return;
            default:
                // Schedule / invite click for a team member row.
                TeamMemberAdapter mgmtPresenter = this.presenter;
                TeamNumber teamNumberActivity = mgmtPresenter.team;
                ArrayList members = mgmtPresenter.members;
                // The team is fetched only when the member list is loaded and the account plan
                // contains "team"; otherwise an invite prompt is shown.
                boolean hasTeamSubscription = members != null && UserInfo.getAccountPlan().contains("team");
                if (hasTeamSubscription) {
                    ProgressDialog progressDialog = ServerSideApi.getLoadingDialog(mgmtPresenter.context, R.string.server_connecting);
                    AppDialogs.showStyledDialog(progressDialog);
                    // The callback receives the progress dialog and the row position, which it
                    // needs once the team has loaded.
                    UserInfo.fetchTeam(new TeamMemberCallback(mgmtPresenter, progressDialog, this.position));
                    return;
                } else {
                    // Confirming the invite prompt runs ClickDispatcher2 with mode 3 on this
                    // adapter.
                    AppDialogs.showActionDialog(teamNumberActivity, teamNumberActivity.getString(R.string.invite_member_to_set_and_view_schedules), "", teamNumberActivity.getString(R.string.invite_now), new ClickDispatcher2(mgmtPresenter, 3), "confirm");
                    return;
                }
        }
    }
}
