package com.pelrenor.app.views;

import app.callbacks.AppConstants;
import app.sync.TeamDataLoadTask;
import com.pelrenor.app.models.ContactWithTeamMember;
import com.pelrenor.app.models.TeamMember;
import com.pelrenor.app.network.ServerSideApi;

import com.pelrenor.app.network.ApiResult;

import org.json.JSONObject;

import teams.TeamCallback;

/**
 * The team of the account arrived for the team screen: its members and schedules are stored (the
 * screen hears "load_team_members_success" when they are). kind says which request asked: 0 the
 * screen's load, 1 the refetch after a member was added, 2 the one before editing a schedule.
 * A failed request leaves the stored team as it is.
 */
public final class FetchTeamCallback implements TeamCallback {
    public final TeamNumber screen;
    public final int kind;

    public FetchTeamCallback(TeamNumber screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (!(value instanceof ApiResult)) {
            return;
        }
        ApiResult result = (ApiResult) value;
        JSONObject json = result.json;
        if (result.type != ApiResult.TYPE_SUCCESS || json == null) {
            return;
        }
        // The screen's load keeps members picked on TeamNumberInvite until their invitation is
        // sent (the store below keeps them too when the screen has not listed them yet).
        for (Object member : screen.teamMembers) {
            TeamMember teamMember = ((ContactWithTeamMember) member).teamMember;
            if (kind == 0 && teamMember != null && teamMember.state.value == AppConstants.memberLevelInvitationRequired) {
                return;
            }
        }
        // Once saved, the screen reloads its members (kinds 0 and 1), or the schedule opens (kind 2).
        new TeamDataLoadTask(json.optJSONArray("team_members"), json.optJSONArray("team_schedules"), new events.EventListener2() {
            @Override
            public void handleEvent(String event) {
                if (!"save_team_members_from_server".equals(event) || screen.isFinishing()) {
                    return;
                }
                if (kind == 2) {
                    ServerSideApi.dismissLoadingDialog(screen);
                    screen.startActivity(new android.content.Intent(screen, TeamSchedule.class).putExtra("is_admin", screen.isAdmin));
                } else {
                    new app.tasks7.TeamDataLoadTask(screen, screen.teamMembers, screen, 0).execute();
                }
            }
        }).execute();
    }
}
