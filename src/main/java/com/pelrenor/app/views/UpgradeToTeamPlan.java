package com.pelrenor.app.views;

import android.os.Bundle;

import com.pelrenor.app.R;
import com.pelrenor.app.models.ContactWithTeamMember;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.dispatch.DispatchRunnable2;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Sends out the invitations of a team (started by TeamNumber's "send out invitation" with the
 * "teamMembers" extra, request 113): on a team plan the members still to be invited go to the
 * server; another plan is set up with support (contact us).
 */
public class UpgradeToTeamPlan extends TrackableActivity {
    /** The members the last invitation could not reach. */
    public static ArrayList<String> failedMembers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!UserInfo.getAccountPlan().contains("team")) {
            AppDialogs.showSimpleDialog(this, getString(R.string.contact_support), "", getString(R.string.contact_us),
                    new DispatchRunnable2(this, 10));
            return;
        }
        JSONArray numbers = new JSONArray();
        ArrayList<ContactWithTeamMember> members = getIntent().getParcelableArrayListExtra("teamMembers");
        for (ContactWithTeamMember member : members) {
            if (member.teamMember != null && member.teamMember.state.value == AppConstants.memberLevelInvitationRequired) {
                numbers.put(member.teamMember.phoneNumber);
            }
        }
        ServerSideApi.inviteTeamMembers(this, numbers.toString());
    }

    /** Shows the outcome of the team invitation; the team screen fetches its team again. */
    public void showMessage(String event) {
        setResult(RESULT_OK);
        if ("invited_team_members_failed".equals(event)) {
            AppDialogs.showSimpleDialogNoCallback(String.join("\n", failedMembers), this,
                    null, getString(android.R.string.ok));
            return;
        }
        finish();
    }
}
