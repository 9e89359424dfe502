/*
 * Shows the team's members with invite and schedule controls, and reacts to string events through
 * onEvent. onCreate starts an admin check. The "user_is_admin" and "user_is_not_admin" events look
 * up the views and wire the click handlers. "load_team_members_success" builds the adapter,
 * regroups the list by member state and refreshes both buttons. One teamMembers list object is
 * shared with the load task, the adapter and ContactRemover's static fields; deletion reads those
 * fields and onDestroy clears them. Team fetches go through UserInfo.fetchTeam with a callback
 * mode of 0, 1 or 2 per caller.
 */
package com.pelrenor.app.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.R;
import com.pelrenor.app.models.ContactWithTeamMember;
import com.pelrenor.app.models.TeamMember;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.ndroid.CoolButton;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.callbacks.AppleAuthManager;
import app.callbacks.ContactRemover;
import app.callbacks.ToolbarHelper;
import events.EventListener2;
import app.sorting.SortComparator;
import app.tasks7.AdminCheckTask;
import app.tasks7.TeamDataLoadTask;
import app.ui.TeamMemberAdapter;

import java.util.ArrayList;

public class TeamNumber extends TrackableActivity implements EventListener2 {

    /**
     * Holds ContactWithTeamMember entries. The same object is filled by TeamDataLoadTask, handed
     * to the adapter and published as ContactRemover.contacts, so it is always cleared and
     * refilled in place rather than replaced.
     */
    public final ArrayList teamMembers = new ArrayList();
    public RecyclerView memberRecyclerView;
    public TeamMemberAdapter memberAdapter;
    /**
     * False until the first load success; every later success scrolls the list to its last
     * position before regrouping.
     */
    public boolean hasLoadedMembers = false;
    /**
     * Set by the admin events and passed to each TeamMemberAdapter built on load success.
     */
    public boolean isAdmin = false;

    /**
     * While true, onResume starts no new load; the load success branch sets it back to false.
     */
    public boolean loadingMembers = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_number);
        // Stores true before the check runs; the admin events overwrite it with the checked value.
        AppleAuthManager.getPrefsInstance().putBoolean2("is_team_number_admin", Boolean.TRUE);
        new AdminCheckTask(this).execute();
        ToolbarHelper.setBackTitle(this, R.string.team_number_toolbar_title);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Unless a load is in progress, each resume starts two independent requests: a load into
        // teamMembers and a team fetch with callback mode 0.
        if (loadingMembers) return;
        new TeamDataLoadTask(this, teamMembers, this, 0).execute();
        FetchTeamCallback callback = new FetchTeamCallback(this, 0);
        UserInfo.fetchTeam(callback);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // These static fields would otherwise keep pointing at this activity's adapter, list and
        // selected member after it is destroyed.
        ContactRemover.adapter = null;
        ContactRemover.token = null;
        ContactRemover.contactId = null;
        ContactRemover.contacts = null;
    }

    public final void openInvite() {
        AnalyticsLogger.getInstance().logEvent(getScreen(), AnalyticsEvent.inviteMembers);
        Intent intent = new Intent(this, TeamNumberInvite.class);
        // The extras are parallel lists: index i of each comes from teamMembers entry i, and
        // TeamNumberInvite reads them back under the same keys.
        ArrayList<String> teamMemberNumbers = new ArrayList<>();
        ArrayList<String> teamMemberEmails = new ArrayList<>();
        for (int i = 0; i < teamMembers.size(); i++) {
            ContactWithTeamMember contactWithTeamMember = (ContactWithTeamMember)teamMembers.get(i);
            teamMemberNumbers.add(contactWithTeamMember.teamMember.phoneNumber);
        }

        for (int j = 0; j < teamMembers.size(); j++) {
            ContactWithTeamMember contactWithTeamMember = (ContactWithTeamMember)teamMembers.get(j);
            teamMemberEmails.add(contactWithTeamMember.contact.getEmail());
        }
        intent.putStringArrayListExtra("teamMemberEmails", teamMemberEmails);
        intent.putStringArrayListExtra("teamMemberNumbers", teamMemberNumbers);
        this.startActivity(intent);
    }

    public final void editSchedule() {
        AnalyticsLogger.getInstance().logEvent(getScreen(), AnalyticsEvent.editSchedule);
        // The connecting dialog is shown first, then the team is fetched with callback mode 2,
        // distinct from onResume's 0 and onActivityResult's 1.
        ProgressDialog loadingDialog = ServerSideApi.getLoadingDialog(TeamNumber.this, R.string.server_connecting);
        AppDialogs.showStyledDialog(loadingDialog);
        FetchTeamCallback callback = new FetchTeamCallback(this, 2);
        UserInfo.fetchTeam(callback);
    }

    /**
     * Shows the invite button only if some member's state value equals
     * AppConstants.memberLevelInvitationRequired, and wires its click in that case. Members without
     * a teamMember are ignored.
     */
    public final void updateInviteButton() {
        View inviteButton = this.findViewById(R.id.team_number_send_out_invitation_button);
        if (teamMembers == null) {
            inviteButton.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < teamMembers.size(); i++) {
            ContactWithTeamMember contactWithTeamMember = (ContactWithTeamMember)teamMembers.get(i);
            TeamMember teamMember = contactWithTeamMember.teamMember;
            if (teamMember == null || teamMember.state.value != AppConstants.memberLevelInvitationRequired)
                continue;
            inviteButton.setVisibility(View.VISIBLE);
            inviteButton.setOnClickListener(new TeamNumberClickListener(this, 0));
            return;
        }
        inviteButton.setVisibility(View.GONE);
        return;
    }

    /**
     * Shows the schedule button when at least two members have a state value other than 3, or
     * failing that when the account plan contains "team", and hides it otherwise. Entries without
     * a teamMember are skipped and not counted.
     */
    public final void updateScheduleButton() {
        int validMemberCount = 0;
        View scheduleButton = this.findViewById(R.id.team_number_view_schedule_button);
        for (int i = 0; i < teamMembers.size(); i++) {
            ContactWithTeamMember contactWithTeamMember = (ContactWithTeamMember)teamMembers.get(i);
            TeamMember teamMember = contactWithTeamMember.teamMember;
            // The count is bumped inside the condition, so the loop goes on until the second
            // counted member. Example: states 3, 1, 2 give counts 0, 1, 2, and the button shows at
            // the third entry.
            if (teamMember == null || (validMemberCount += teamMember.state.value != 3 ? 1 : 0) <= 1)
                continue;
            scheduleButton.setVisibility(View.VISIBLE);
            return;
        }
        // Reached only when fewer than two members counted, so the plan is a fallback.
        String accountPlan = UserInfo.getAccountPlan();
        if (accountPlan.contains("team")) {
            scheduleButton.setVisibility(View.VISIBLE);
            return;
        }
        scheduleButton.setVisibility(View.GONE);
        return;
    }

    @Override
    public final void onEvent(String type) {
        ContactWithTeamMember contactWithTeamMember;
        switch (type) {
            case "load_team_members_success": {
                if (memberRecyclerView != null) {
                    // A new adapter is built on each success so it gets the current isAdmin. This
                    // is skipped while memberRecyclerView is null, which lasts until an admin
                    // event has looked it up.
                    this.memberAdapter = new TeamMemberAdapter(this, teamMembers, isAdmin);
                    ContactRemover.adapter = memberAdapter;
                    memberRecyclerView.setAdapter(memberAdapter);
                    memberRecyclerView.setLayoutManager(new LinearLayoutManager(memberRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
                }
                if (hasLoadedMembers) {
                    // Uses the list size before the regrouping below, which can drop entries.
                    RecyclerView.LayoutManager layoutManager = memberRecyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.scrollToPosition(teamMembers.size() - 1);
                    }
                }
                hasLoadedMembers = true;
                // The admin check reruns after every successful load, so the admin events rebind
                // the views each time.
                new AdminCheckTask(this).execute();
                // Starts as an empty entry. If no member carries the admin label, the rebuilt list
                // still begins with this placeholder.
                ContactWithTeamMember contactWithAdminTeamMember = new ContactWithTeamMember();
                ArrayList contactWithActiveTeamMember = new ArrayList();
                ArrayList contactWithPendingTeamMember = new ArrayList();
                ArrayList contactWithInvitationRequiredTeamMember = new ArrayList();
                // Sorting first keeps the comparator's order inside each group built below.
                teamMembers.sort(new SortComparator(9));
                // Order members as admin, active, pending, then invitation required
                for (int i = 0; i < teamMembers.size(); ++i) {
                    contactWithTeamMember = (ContactWithTeamMember)teamMembers.get(i);
                    // Labels are matched against localized strings. If several members carry the
                    // admin label, only the last is kept, and members whose label matches none of
                    // the four are dropped.
                    String stateLabel = contactWithTeamMember.teamMember.getStateLabel();
                    if (stateLabel.equals(this.getString(R.string.team_member_state_admin))) {
                        contactWithAdminTeamMember = contactWithTeamMember;
                        continue;
                    }
                    if (stateLabel.equals(this.getString(R.string.team_member_state_active))) {
                        contactWithActiveTeamMember.add(contactWithTeamMember);
                        continue;
                    }
                    if (stateLabel.equals(this.getString(R.string.team_member_state_pending))) {
                        contactWithPendingTeamMember.add(contactWithTeamMember);
                        continue;
                    }
                    if (!stateLabel.equals(this.getString(R.string.team_member_state_invitation_required))) continue;
                    contactWithInvitationRequiredTeamMember.add(contactWithTeamMember);
                }
                // Refilled in place so the adapter and ContactRemover keep referring to the same
                // object.
                teamMembers.clear();
                teamMembers.add(contactWithAdminTeamMember);
                teamMembers.addAll(contactWithActiveTeamMember);
                teamMembers.addAll(contactWithPendingTeamMember);
                teamMembers.addAll(contactWithInvitationRequiredTeamMember);
                ContactRemover.contacts = teamMembers;
                // Both buttons are recomputed from the regrouped list, then the loading dialog is
                // closed.
                updateInviteButton();
                updateScheduleButton();
                loadingMembers = false;
                ServerSideApi.dismissLoadingDialog(TeamNumber.this);
                break;
            }
            case "user_is_admin": {
                UserInfo userInfo = UserInfo.instance;
                AppleAuthManager.getPrefsInstance().putBoolean2("is_team_number_admin", Boolean.TRUE);
                TextView myNumberText = (TextView)findViewById(R.id.team_number_my_number);
                String myTeamNumberText = userInfo.getSecondNumberLabel();
                // A label containing "@" is not shown as the number; the text is cleared instead.
                if (!myTeamNumberText.contains("@")) {
                    myNumberText.setText(myTeamNumberText);
                } else {
                    myNumberText.setText("");
                }
                // The recycler view is looked up only in the two admin branches, so load success
                // can attach an adapter only after one of them has run.
                memberRecyclerView = this.findViewById(R.id.team_member_recyclerview);
                TextView sendoutInviteView = findViewById(R.id.team_member_invite_member_text);
                CoolButton scheduleButton = findViewById(R.id.team_number_view_schedule_button);
                // Underlines the invite text.
                sendoutInviteView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                updateInviteButton();
                updateScheduleButton();
                // The index picks which TeamNumberClickListener action runs; the non-admin branch
                // wires the schedule button with 3 instead.
                sendoutInviteView.setOnClickListener(new TeamNumberClickListener(this, 1));
                scheduleButton.setOnClickListener(new TeamNumberClickListener(this, 2));
                // Set after the buttons are updated; it takes effect in the next adapter built on
                // load success.
                isAdmin = true;
                break;
            }
            case "user_is_not_admin": {
                UserInfo userInfo = UserInfo.instance;
                AppleAuthManager.getPrefsInstance().putBoolean2("is_team_number_admin", Boolean.FALSE);
                TextView myNumberText = (TextView)findViewById(R.id.team_number_my_number);
                String myTeamNumberText = userInfo.getSecondNumberLabel();
                if (!myTeamNumberText.contains("@")) {
                    myNumberText.setText(myTeamNumberText);
                } else {
                    myNumberText.setText("");
                }
                memberRecyclerView = this.findViewById(R.id.team_member_recyclerview);
                TextView sendoutInviteView = findViewById(R.id.team_member_invite_member_text);
                CoolButton sendoutButton = findViewById(R.id.team_number_send_out_invitation_button);
                CoolButton scheduleButton = findViewById(R.id.team_number_view_schedule_button);
                sendoutInviteView.setVisibility(View.GONE);
                sendoutButton.setVisibility(View.GONE);
                scheduleButton.setOnClickListener(new TeamNumberClickListener(this, 3));
                isAdmin = false;
                break;
            }
            case "delete_team_member": {
                TeamMemberAdapter adapter = memberAdapter;
                // The adapter must have set selectedMember before this event. The entry needs both
                // a contact and a teamMember, whose phone number becomes the removal token.
                contactWithTeamMember = adapter.selectedMember;
                ContactRemover.contactId = contactWithTeamMember.contact.unifiedId;
                ContactRemover.token = contactWithTeamMember.teamMember.phoneNumber;
                // Keeps an adapter already published on load success and fills in this one only
                // when the static slot is empty.
                if (ContactRemover.adapter == null) {
                    ContactRemover.adapter = adapter;
                }
                // Removal reads the static fields set just above; the buttons are recomputed right
                // after the call returns.
                ContactRemover.removeContact(TeamNumber.this, this);
                updateInviteButton();
                updateScheduleButton();
                break;
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ProgressDialog loadingDialog = ServerSideApi.getLoadingDialog(TeamNumber.this, R.string.server_connecting);
        AppDialogs.showStyledDialog(loadingDialog);
        // The loading dialog is shown for every result, but only request 113 with OK refetches
        // the team.
        if (requestCode == 113 && resultCode == RESULT_OK) {
            // This refetch uses callback mode 1, unlike the other two callers.
            FetchTeamCallback callback = new FetchTeamCallback(this, 1);
            UserInfo.fetchTeam(callback);
        }
    }

}
